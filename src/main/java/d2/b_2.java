/*
 * A single layout id, published under a short name for code that builds the web dialog.
 */
package d2;

// The web dialog's layout, as aapt gives it in R.
public final class b_2 {
    public static final int a = org.cocos2dx.javascript.R.layout.web_dialog;
}

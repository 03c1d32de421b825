/*
 * Two view ids, published under short names for code that looks up the web dialog's views.
 */
package d2;

// The web dialog's view ids, as aapt gives them in R.
public final class a_2 {
    public static final int a = org.cocos2dx.javascript.R.id.img_close;
    public static final int b = org.cocos2dx.javascript.R.id.web_view;
}

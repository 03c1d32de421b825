// Replacement for AndroidX core's ActivityCompat (not served here): the activity's own permission request.
package androidx.core.app;

import android.app.Activity;

public final class a_2 {
    public static void i(Activity activity, String[] permissions, int requestCode) {
        // Calls through with no empty-name check or API-level branch, both of which ActivityCompat
        // has.
        activity.requestPermissions(permissions, requestCode);
    }
}

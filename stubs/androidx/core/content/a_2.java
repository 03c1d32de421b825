// Replacement for AndroidX core's ContextCompat (not served here): the context's own permission check.
package androidx.core.content;

import android.content.Context;

public final class a_2 {
    public static int a(Context context, String permission) {
        // No null check here, while ContextCompat rejects a null permission.
        return context.checkSelfPermission(permission);
    }
}

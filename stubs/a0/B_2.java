// Stand-in for the Facebook SDK's start-up calls (the SDK is not rebuilt): logs what it receives.
package a0;

import android.content.Context;
import android.util.Log;

public final class B_2 {
    private static final String TAG = "FacebookSdk";

    public static void V(String appId) {
        Log.i(TAG, "applicationId " + appId);
    }

    public static void Y(String clientToken) {
        Log.i(TAG, "clientToken " + clientToken);
    }

    /**
     * Only logs, while FacebookSdk.sdkInitialize actually sets the SDK up for this context.
     */
    public static void M(Context context) {
        Log.i(TAG, "sdkInitialize " + context.getPackageName());
    }

    public static void X(boolean enabled) {
        Log.i(TAG, "autoLogAppEventsEnabled " + enabled);
    }

    public static void W(boolean enabled) {
        Log.i(TAG, "advertiserIdCollectionEnabled " + enabled);
    }
}

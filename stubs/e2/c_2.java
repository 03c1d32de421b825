// Stand-in for the OneSignal push SDK (not rebuilt): keeps its app id and the user's tags,
// and logs what it receives.
package e2;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class c_2 {
    private static final String TAG = "OneSignal";
    private static String appId;
    private static final Map<String, String> tags = new TreeMap<>();

    public static void f(Context context, String id) {
        appId = id;
        Log.i(TAG, "initWithContext " + appId);
    }

    public static Debug a() {
        return new Debug();
    }

    public static Notifications b() {
        return new Notifications();
    }

    public static User e() {
        return new User();
    }

    public static final class Debug {
        public void setLogLevel(C2.c_2 level) {
            Log.i(TAG, "logLevel " + level);
        }
    }

    public static final class Notifications {
        /**
         * Only logs and never resumes the continuation, while OneSignal shows the notification
         * permission prompt.
         */
        public void requestPermission(boolean fallbackToSettings, a_2 continuation) {
            Log.i(TAG, "requestPermission " + fallbackToSettings);
        }
    }

    public static final class User {
        public void addTag(String key, String value) {
            tags.put(key, value);
            Log.i(TAG, "tags of " + appId + " " + tags);
        }
    }
}

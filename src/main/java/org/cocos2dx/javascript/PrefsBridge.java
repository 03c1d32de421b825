/*
 * Reads and writes strings in the app-private "mysettings" preferences file, which the tests also
 * read directly for the O_ID key. setString uses apply(), so the value is readable in memory at
 * once while the disk write finishes later.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsBridge {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("mysettings", Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return prefs(context).getString(key, defaultValue);
    }

    public static void setString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}

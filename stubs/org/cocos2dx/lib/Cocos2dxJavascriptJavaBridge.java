// Stand-in for the Cocos2d-x engine's JS bridge (the engine is not rebuilt): logs the script
// that the game's JavaScript would evaluate.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Only logs the script, while the engine evaluates it in its JavaScript VM.
        Log.i("Cocos2dxJavascriptJavaBridge", script);
    }
}

/*
 * Ties the game's activity to Wrapper: it hands itself over in onCreate, then relays every
 * lifecycle step and activity result. Each relay runs after the Cocos2dxActivity superclass has
 * handled the event, so Wrapper only ever sees an activity the engine has already brought to that
 * state.
 */
package org.cocos2dx.javascript;

import android.content.Intent;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The lifecycle always calls onCreate before onStart, so Wrapper holds this activity
        // before any relay below reaches it; a second activity replaces the one it held.
        Wrapper.setActivity(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        Wrapper.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Wrapper.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        Wrapper.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Wrapper.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Wrapper.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Wrapper.onActivityResult(requestCode, resultCode, data);
    }
}

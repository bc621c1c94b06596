// Stand-in for the Cocos2d-x JS bridge: there is no script engine here, so evalString logs the
// script it was given.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static final String TAG = "evalString";

    public static void evalString(String script) {
        // Cocos2d-x would run the string as JavaScript.
        Log.i(TAG, script);
    }
}

/*
 * Runs a JavaScript string in the Cocos engine on the given activity's GL thread; because the
 * activity is passed in, this works without SdkMain.initSdk having set its static field.
 */
package com.jy.sdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class Util {
    private static Util _instance;

    public static Util Instance(){
        if(_instance == null){
            _instance = new Util();
        }
        return _instance;
    }

    public void CallJS(AppActivity co, final String script) {
        co.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }
}

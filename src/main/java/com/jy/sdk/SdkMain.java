/*
 * Acts as the single entry point the Cocos activity uses to start the device-info, WeChat, Umeng,
 * MP and TopOn SDKs in that order. It also forwards resume and pause to Umeng alone and runs
 * JavaScript strings in the engine.
 */
package com.jy.sdk;

import android.util.Log;

import com.jy.sdk.mp.MpSdk;
import com.jy.sdk.tools.DeviceInfo;
import com.jy.sdk.topon.TopOnSdk;
import com.jy.sdk.um.UmSdk;
import com.jy.sdk.wx.WxSdk;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class SdkMain {

    private String TAG = "SdkMain";
    private static SdkMain _instance;
    /**
     * Set only by initSdk, and CallJS dereferences it, so initSdk must run before any CallJS.
     */
    public static AppActivity app = null;

    public static SdkMain Instance(){
        if(_instance == null){
            _instance = new SdkMain();
        }
        return _instance;
    }
    
    public void initSdk(AppActivity co) {

        Log.d(TAG, ".......... InitSdk ..........");
        // Stored before any SDK starts, so an SDK callback that reaches CallJS during init already
        // finds the activity.
        app = co;
        DeviceInfo.Instance().init(co);
        WxSdk.Instance().initSdk(co);
        UmSdk.Instance().initSdk(co);
        MpSdk.Instance().initSdk(co);
        TopOnSdk.Instance().InitSdk(co);
    }

    public void onResume()
    {
        UmSdk.Instance().onResume();
    }

    public void onPause()
    {
        UmSdk.Instance().onPause();
    }

    public void CallJS(final String script) {
        // The script is posted to the Cocos GL thread and evaluated there, not on the calling
        // thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }

}

/*
 * Starts the MP SDK with the configured game ID and registers itself as the init callback; when
 * the SDK calls complete(), it only writes a log line.
 */
package com.jy.sdk.mp;

import android.util.Log;

import com.jy.sdk.Config;
import com.qmo.game.mpsdk.utils.MpsdkNativeUtils;
import com.qmo.game.mpsdk.utils.OnInitCallbackListener;

import org.cocos2dx.javascript.AppActivity;

public class MpSdk  implements OnInitCallbackListener {

    private static MpSdk _instance;
    private String _tag = "MpSdk";

    public static MpSdk Instance(){
        if(_instance == null){
            _instance = new MpSdk();
        }
        return _instance;
    }

    public void initSdk(AppActivity co) {
        // Passing this makes the SDK call back complete() on this singleton once init finishes.
        MpsdkNativeUtils.initMPSDK(co, Config.MP_GAMEID,this,null);
    }

    @Override
    public void complete() {
        Log.d(_tag, ".......... InitSdk ..........");
    }
}

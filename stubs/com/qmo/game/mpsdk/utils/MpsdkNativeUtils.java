// Stand-in for the MP SDK's entry point (the SDK is not available here): init logs the game id
// and calls the listener's complete() when done.
package com.qmo.game.mpsdk.utils;

import android.app.Activity;
import android.util.Log;

public class MpsdkNativeUtils {
    public static void initMPSDK(Activity activity, String gameId, OnInitCallbackListener listener, String extra) {
        Log.d("MpsdkNativeUtils", "initMPSDK " + gameId + " for " + activity.getPackageName());
        if (listener != null) listener.complete();
    }
}

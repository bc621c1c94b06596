/*
 * Lazily created singleton whose init only logs the device model, Android release and screen size
 * in pixels, and only while Config.IS_DEBUG is on; nothing is stored.
 */
package com.jy.sdk.tools;

import android.app.Activity;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;

import com.jy.sdk.Config;

public class DeviceInfo {
    private static DeviceInfo _instance;
    private String TAG = "DeviceInfo";

    public static DeviceInfo Instance() {
        if (_instance == null) {
            _instance = new DeviceInfo();
        }
        return _instance;
    }

    public void init(Activity activity) {
        DisplayMetrics dm = activity.getResources().getDisplayMetrics();
        if (Config.IS_DEBUG) {
            Log.d(TAG, "model " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                    + ", screen " + dm.widthPixels + "x" + dm.heightPixels);
        }
    }
}

// Stand-in for the ad network SDK, which is not served anywhere.
// With network logging on, each step is logged.
package com.anythink.core.api;

import android.content.Context;
import android.util.Log;

public class ATSDK {
    private static final String TAG = "ATSDK";
    private static boolean logDebug;

    public static void setNetworkLogDebug(boolean debug) {
        logDebug = debug;
    }

    public static void integrationChecking(Context context) {
        if (logDebug) Log.i(TAG, "integration check for " + context.getPackageName() + ": stand-in SDK");
    }

    /**
     * Only logs in this stub; the real init sets up the ad network.
     */
    public static void init(Context context, String appId, String appKey) {
        if (logDebug) Log.i(TAG, "init app " + appId + " for " + context.getPackageName());
    }
}

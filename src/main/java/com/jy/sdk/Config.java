/*
 * Holds the app IDs, keys, channel and TopOn ad placement IDs as public static fields that other
 * classes read directly; for example, MpSdk passes MP_GAMEID to its init call, and
 * TopOnInterstitial logs only while IS_DEBUG is true.
 */
package com.jy.sdk;

public class Config {
    //日志开关
    public static boolean IS_DEBUG = true;

    //微信
    public static String WX_APPID = "YOUR_WX_APPID";
    public static String ACTION_WECHAT_FINISH = "com.action.wehcat_finish";

    //友盟
    public static String UM_APPID = "YOUR_UM_APPID";
    public static String UM_CHANNEL = "qm";


    public static String MP_GAMEID = "YOUR_MP_GAMEID";
    public static String MP_GAMEPATH = "xyzqappnbdl1";

    //TopOn
    public static String TopOn_APPID= "YOUR_TOPON_APPID";
    public static String TopOn_APPKEY= "YOUR_TOPON_APPKEY";

    /**
     * None of these fields are final, so any code can reassign them, but the change only takes
     * effect if it happens before the SDK that reads the value starts.
     */
    public static String TopOn_REWARDVIDEOAD = "YOUR_TOPON_REWARDVIDEO_PLACEMENT";
    public static String TopOn_INTERSTITIAL= "YOUR_TOPON_INTERSTITIAL_PLACEMENT";
    public static String TopOn_INTERSTITIAL_VIDEO= "YOUR_TOPON_INTERSTITIAL_VIDEO_PLACEMENT";
    public static String TopOn_NATIVE= "YOUR_TOPON_NATIVE_PLACEMENT";
}

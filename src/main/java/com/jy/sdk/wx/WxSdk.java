/*
 * Exposes WeChat login and sharing through static methods backed by a lazily created singleton.
 * initSdk stores the activity as the shared static context, then creates the IWXAPI for
 * Config.WX_APPID and registers it. Login, shareContent and shareImage each start WXEntryActivity
 * with an intent. Its "type" extra, taken from WxConst, selects the request, and the other extras
 * carry the share data. So initSdk must be called before any of them. sendBroadCast posts a bare
 * action intent through whichever context it is given.
 */
package com.jy.sdk.wx;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.jy.sdk.Config;
import com.qm.xyzq.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WxSdk {
    private static WxSdk _instance;
    public static Context context;
    public static IWXAPI wxApi;

    public static WxSdk Instance() {
        if (_instance == null) {
            _instance = new WxSdk();
        }
        return _instance;
    }

    public WxSdk() {
    }

    public void initSdk(Activity activity) {
        System.out.println("......WxSdk...InitSdk.........>>");
        context = activity;
        // The false argument turns off the SDK's signature check when the API is created.
        wxApi = WXAPIFactory.createWXAPI(activity, Config.WX_APPID, false);
        wxApi.registerApp(Config.WX_APPID);
    }

    public static int Login() {
        System.out.println("......WxSdk...Login.........>>");
        // A null context means initSdk has not run, so Login reports LOGIN_STATE_NONE instead of
        // starting anything.
        if (context == null) return WxConst.LOGIN_STATE_NONE;
        if (!wxApi.isWXAppInstalled()) {
            return WxConst.LOGIN_STATE_UNINSTALLE;
        }
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("type", WxConst.REQ_TYPE_LOGIN);
        context.startActivity(intent);
        // This only confirms that the entry activity was launched. The real authorization result
        // arrives later and is not returned here.
        return WxConst.LOGIN_STATE_CALL_SUCCESS;
    }

    public static void shareContent(String title, String url, String desc, String icon, boolean isPyq, boolean isLocalIcon) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("type", WxConst.REQ_TYPE_CONTENT);
        intent.putExtra("title", title);
        // The url travels under "link" and the description under "content". The activity reading
        // the intent depends on these key names.
        intent.putExtra("link", url);
        intent.putExtra("content", desc);
        intent.putExtra("image", icon);
        intent.putExtra("share_pyq", isPyq);
        intent.putExtra("image_local", isLocalIcon);
        context.startActivity(intent);
    }

    public static void shareImage(String path, boolean isPyq, boolean isLocalIcon) {
        Intent intent = new Intent(context, WXEntryActivity.class);
        intent.putExtra("type", WxConst.REQ_TYPE_IMAGE);
        intent.putExtra("image", path);
        intent.putExtra("share_pyq", isPyq);
        intent.putExtra("image_local", isLocalIcon);
        context.startActivity(intent);
    }

    /**
     * The intent carries only the action, so a BaseReceiver registered for that action gets it
     * with no extras. A null context sends nothing.
     */
    public void sendBroadCast(Context context, String action) {
        if (context != null) context.sendBroadcast(new Intent(action));
    }
}

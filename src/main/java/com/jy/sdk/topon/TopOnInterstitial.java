/*
 * Forwards each TopOn interstitial ad event to the game's JavaScript by calling the matching
 * cd.sdk.toponsdk function through Util.CallJS on the GL thread of the held activity. Each
 * callback first logs the event, with the ad info or the error text, when Config.IS_DEBUG is true.
 * Only the load-failure callback passes data to JavaScript, namely the error text as a quoted
 * string; the video-error callback sends nothing. The class keeps no state besides the activity.
 */
package com.jy.sdk.topon;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.jy.sdk.Config;
import com.jy.sdk.Util;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONObject;

public class TopOnInterstitial  implements ATInterstitialListener {

    private static String TAG = "TopOnInterstitial";
    /**
     * Every callback uses this activity to reach the GL thread; it is set once in the constructor.
     */
    private AppActivity context;

    public TopOnInterstitial(AppActivity co) {
        context = co;
    }

    @Override
    public void onInterstitialAdClicked(ATAdInfo entity) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdClicked:\n" + entity.toString());
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdClicked()");
    }

    @Override
    public void onInterstitialAdClose(ATAdInfo entity) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdClose:\n" + entity.toString());
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdClose()");
    }

    @Override
    public void onInterstitialAdLoadFail(AdError adError) {

        if(Config.IS_DEBUG) {
            // printStackTrace() here returns the error text as a String, which is appended to the
            // log message.
            Log.i(TAG, "onInterstitialAdLoadFail error:" + adError.printStackTrace());
        }

        // pass the error text as a quoted JS string literal
        Util.Instance().CallJS(context,String.format("cd.sdk.toponsdk.onInterstitialAdLoadFail(%s)",JSONObject.quote(adError.printStackTrace())));
    }

    @Override
    public void onInterstitialAdLoaded() {

        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdLoaded");
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdLoaded()");
    }

    @Override
    public void onInterstitialAdShow(ATAdInfo entity) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdShow:\n" + entity.toString());
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdShow()");
    }

    @Override
    public void onInterstitialAdVideoEnd(ATAdInfo entity) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdVideoEnd:\n" + entity.toString());
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdVideoEnd()");
    }

    @Override
    public void onInterstitialAdVideoError(AdError adError) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdVideoError:\n" + adError.printStackTrace());
        }

        // Unlike the load failure, the error text is only logged here and not passed to
        // JavaScript.
        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdVideoError()");
    }

    @Override
    public void onInterstitialAdVideoStart(ATAdInfo entity) {
        if(Config.IS_DEBUG) {
            Log.i(TAG, "onInterstitialAdVideoStart:\n" + entity.toString());
        }

        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onInterstitialAdVideoStart()");
    }
}

/*
 * Static entry point the game calls to initialise the ad SDK and to load, check and show rewarded
 * videos, two interstitial placements and the native ad. InitSdk must run once before the others:
 * it stores the activity, initialises the image library and the ad SDK, then builds each ad object
 * and attaches its listener. The static methods check their ad object for null, so calls made
 * before InitSdk return false or do nothing. Native ad calls are forwarded to a TopOnNativeAd
 * instance.
 */
package com.jy.sdk.topon;

import android.os.Build;
import android.support.multidex.MultiDexApplication;
import android.util.Log;
import android.webkit.WebView;

import com.anythink.core.api.ATSDK;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.jy.sdk.Config;

import org.cocos2dx.javascript.AppActivity;

public class TopOnSdk  {
    private static TopOnSdk _instance = null;
    private static String TAG = "TopOnSdk";
    private static AppActivity context;
    private static ATInterstitial mInterstitial;
    private static ATInterstitial mInterstitialVideo;
    private static ATRewardVideoAd mRewardVideoAd;
    private static TopOnNativeAd mNativeAd;
    private String userid = "test_userid_001";

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static TopOnSdk Instance() {
        if (_instance == null) {
            _instance = new TopOnSdk();
        }
        return _instance;

    }

    //----------------init---------------
    public void InitSdk(AppActivity _context) {
        context = _context;
        // On Android 9 and later, a process other than the default one gets its own WebView data
        // directory suffix, since WebView cannot share one data directory between processes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = MultiDexApplication.getProcessName();
            if (!context.getPackageName().equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // The image library is initialised before the ad SDK and the ad objects built below.
        Fresco.initialize(context.getApplicationContext());
        ATSDK.setNetworkLogDebug(Config.IS_DEBUG);
        ATSDK.integrationChecking(context);  //  整合测试工具类
        ATSDK.init(context, Config.TopOn_APPID, Config.TopOn_APPKEY); //初始化SDK
        // Creating and initialising the native ad inflates its layout into the activity, so
        // InitSdk must run on the UI thread.
        mNativeAd = new TopOnNativeAd(context);
		mNativeAd.init();
        initRewardVideoAd();
        initInterstitial();
        initInterstitialVideo();
    }


    //------------reward video-----------
    private void initRewardVideoAd() {
        // The user data and listener are set right after construction, before any load can be
        // requested.
        mRewardVideoAd = new ATRewardVideoAd(context, Config.TopOn_REWARDVIDEOAD);
        // If you want to set custom ‘userId’ information, please call this method to set it up before loadAd (or show).
        // 如果你想设置un'account'信息，在加载广告（或展示）之前，请将该`userId/account`信息set进SDK
        mRewardVideoAd.setUserData(userid, "");
        mRewardVideoAd.setAdListener(new TopOnRewardVideo(context));
    }

    public static void LoadRewardVideoAd() {
        if (Config.IS_DEBUG) Log.i(TAG, "LoadRewardVideoAd: ");
        if (mRewardVideoAd != null)
            mRewardVideoAd.load();  //开始请求广告
    }


    public static boolean CanPlayRewardVideo() {
        if (Config.IS_DEBUG) Log.i(TAG, "CanPlayRewardVideo: ");
        if (mRewardVideoAd == null) return false;
        // Returns false before InitSdk and while no loaded ad is waiting.
        return mRewardVideoAd.isAdReady();
    }

    public static void ShowRewardVideoAd() {
        if (Config.IS_DEBUG) Log.i(TAG, "ShowRewardVideo: ");
        if (mRewardVideoAd == null) return;
        // Does not check readiness itself; CanPlayRewardVideo reports it.
        mRewardVideoAd.show(context);
    }

    //------------reward video-----------



    //------------interstitial-----------

    public static boolean IsInterstitialReady() {
        if (Config.IS_DEBUG) Log.i(TAG, "isInterstitialReady: ");
        if (mInterstitial == null) {
            return false;
        }
        return mInterstitial.isAdReady(); //判断广告是否已经准备展示
    }

    public static void ShowInterstitial(String scenario) {
        if (Config.IS_DEBUG) Log.i(TAG, "ShowInterstitial: ");
        if (mInterstitial == null) return;
        // Only the empty string selects the show without a scenario; a null scenario goes to the
        // scenario overload.
        if ("".equals(scenario))
            mInterstitial.show(context);
        else
            mInterstitial.show(context, scenario);
    }

    public static void LoadInterstitialAd() {
        if (Config.IS_DEBUG) Log.i(TAG, "LoadInterstitial: ");
        if (mInterstitial != null) {
            mInterstitial.load();  //开始请求广告
        }
    }


    //------------interstitial video-----------

    public static boolean IsVideoInterstitialReady() {
        if (Config.IS_DEBUG) Log.i(TAG, "IsVideoInterstitialReady: ");
        if (mInterstitialVideo == null) {
            return false;
        }
        return mInterstitialVideo.isAdReady(); //判断广告是否已经准备展示
    }

    public static void ShowVideoInterstitial(String scenario) {
        if (Config.IS_DEBUG) Log.i(TAG, "ShowVideoInterstitial: ");
        if (mInterstitialVideo == null) return;
        // Same scenario rule as ShowInterstitial.
        if ("".equals(scenario))
            mInterstitialVideo.show(context);
        else
            mInterstitialVideo.show(context, scenario);
    }

    public static void LoadVideoInterstitialAd() {
        if (Config.IS_DEBUG) Log.i(TAG, "LoadVideoInterstitialAd: ");
        if (mInterstitialVideo != null) {
            mInterstitialVideo.load();  //开始请求广告
        }
    }


    private void initInterstitial() {
        mInterstitial = new ATInterstitial(context, Config.TopOn_INTERSTITIAL);
        mInterstitial.setAdListener(new TopOnInterstitial(context));
    }

    private void initInterstitialVideo() {
        mInterstitialVideo = new ATInterstitial(context, Config.TopOn_INTERSTITIAL_VIDEO);
        // Both interstitial placements get their own TopOnInterstitial listener instance.
        mInterstitialVideo.setAdListener(new TopOnInterstitial(context));
    }

    //------------interstitial video-----------



    //------------native-----------

    public static boolean ShowNativeAd() {
        if (mNativeAd == null) return false;
        // Logged regardless of Config.IS_DEBUG, unlike the other entry points.
        Log.i(TAG," 1111 .......>ShowNativeAd");
        // Also returns true when an ad is already marked as shown.
        return mNativeAd.ShowNativeAd();

    }
    public static void LoadNativeAd() {
       
        if (mNativeAd == null) return;
        mNativeAd.LoadNativeAd();

    }
    public static void HideNativeAd() {
        if (mNativeAd != null)
            mNativeAd.HideNativeAd();
    }
}

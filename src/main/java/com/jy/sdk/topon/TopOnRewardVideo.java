/*
 * Receives rewarded-video events from the ad SDK and forwards each one to the game's JavaScript
 * side as a call named after the event, logging it first when Config.IS_DEBUG is set. It keeps no
 * state beyond the activity it calls into; TopOnSdk creates one instance and registers it on the
 * rewarded video ad.
 */
package com.jy.sdk.topon;

import android.util.Log;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.jy.sdk.Config;
import com.jy.sdk.Util;

import org.cocos2dx.javascript.AppActivity;

public class TopOnRewardVideo implements ATRewardVideoListener{
	private static String TAG = "TopOnRewardVideo";
	/**
	 * An instance field, unlike the static context in the other classes here, so each listener
	 * calls JavaScript through the activity it was built with.
	 */
	private AppActivity context;


    public TopOnRewardVideo(AppActivity _context)
    {
        context = _context;
    }

	@Override
	public void onRewardedVideoAdLoaded() {
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdLoaded");
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdLoaded()");
	}
	
	@Override
	public void onRewardedVideoAdFailed(AdError adError) {
		// The error is only logged; the JavaScript call carries no error details, so the game
		// learns only that loading failed.
		if(Config.IS_DEBUG) Log.i(TAG, "cd.sdk.onRewardedVideoAdFailed error:" + adError.printStackTrace());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdFailed()");
	}
	
	@Override
	public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdPlayStart:\n" + atAdInfo.toString());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdPlayStart()");
	}
	
	@Override
	public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdPlayEnd:\n" + atAdInfo.toString());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdPlayEnd()");
	}
	
	@Override
	public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
		// Distinct from the load failure above: this fires when a ready ad could not be played.
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdPlayFailed error:" + adError.printStackTrace());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdPlayFailed()");
	}
	
	@Override
	public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdClosed:\n" + atAdInfo.toString());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdClosed()");
	}
	
	@Override
	public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
		if(Config.IS_DEBUG) Log.i(TAG, "onRewardedVideoAdPlayClicked:\n" + atAdInfo.toString());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onRewardedVideoAdPlayClicked()");
	}
	
	@Override
	public void onReward(ATAdInfo atAdInfo) {
		// Logged at error level, unlike the other events, so it still shows under stricter log
		// filters.
		if(Config.IS_DEBUG) Log.e(TAG, "onReward:\n" + atAdInfo.toString());
		Util.Instance().CallJS(context,"cd.sdk.toponsdk.onReward()");
	}
}

/*
 * Loads, renders and tears down a single native ad inside a container view, and reports its events
 * to the game's JavaScript side through Util.CallJS. init must run first: it inflates the layout
 * that holds the container, creates the ATNative loader with this instance as its load listener,
 * and passes it size hints. ShowNativeAd takes a loaded ad from the loader, attaches event and
 * close listeners, and posts the view work to the UI thread. HideNativeAd and the close button
 * destroy the ad and request the next one. All state is static, so the last constructed instance
 * and context are shared by every caller.
 */
package com.jy.sdk.topon;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;
import com.jy.sdk.Config;
import com.jy.sdk.Util;
import com.qm.xyzq.R;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.javascript.AppActivity;

public class TopOnNativeAd implements ATNativeNetworkListener {
    private static TopOnNativeAd mInstance = null;
    private static String TAG = "TopOnNativeAd";
    private static ATNative mNative;
    private static FrameLayout adContainer;
    private static AppActivity context;
    /**
     * True from the moment ShowNativeAd hands an ad to the UI thread until the ad is hidden,
     * closed or clicked; while it is true, ShowNativeAd returns at once without touching the
     * loader.
     */
    private static boolean isShow = false;
    /**
     * The ad currently shown or being shown; replaced in ShowNativeAd and cleared by DestoryAd.
     */
    private static NativeAd mNativeAd;
	
	
	public TopOnNativeAd(AppActivity _context)
	{
		context = _context;	
		mInstance = this;
	}

    /**
     * Does nothing when no ad is held. Otherwise it destroys the ad and empties the container on
     * the UI thread after this method has returned, so a reload requested right after the call is
     * issued before the teardown runs.
     */
    private void DestoryAd()
    {
        if(mNativeAd != null)
        {
            context.runOnUiThread(new Runnable(){
                @Override
                public void run() {

                    // Checked again because another UI task may have cleared the ad between
                    // posting and running.
                    if(mNativeAd!=null)
                    {
                        mNativeAd.destory();
                        mNativeAd =null;
                    }
				
				if(adContainer.getChildCount()>0)
				{
					adContainer.removeAllViews();
				}
                }});
        }
    }
	
	/**
	 * Converts density-independent pixels to pixels, rounding to the nearest: at density 3.0, 10
	 * dp gives 30.5, truncated to 30 px. Needs context, so it only works after the constructor has
	 * run.
	 */
	private static int dip2px( float dpValue) {
   		final float scale = context.getResources().getDisplayMetrics().density;
    	return (int) (dpValue * scale + 0.5f);
	}



    public void HideNativeAd()
    {
        // Cleared first so that a ShowNativeAd call after this one is not short-circuited.
        isShow = false;
        DestoryAd();
        LoadNativeAd();
    }

    public void LoadNativeAd()
    {
        // Returns quietly before init has created the loader.
        if(mNative==null)return;
        mNative.makeAdRequest();
    }


    public boolean ShowNativeAd(){

        if(isShow)
        {
            return true;
        }

        // Null when the loader has no ad ready; that case falls through to a new request and a
        // false result.
        NativeAd nativeAd=  mNative.getNativeAd();
        if (nativeAd!=null) {
            
            // A clicked ad is still on screen; the UI work below destroys it and removes its view.
            final NativeAd shownAd = mNativeAd;
            mNativeAd = nativeAd;

          mNativeAd.setNativeEventListener(new ATNativeEventListener() {
          @Override
          public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
              if(Config.IS_DEBUG) Log.i(TAG,".......>onAdImpressed");
              Util.Instance().CallJS(context,"cd.sdk.toponsdk.onAdImpressed()");
          }

          @Override
          public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
             if(Config.IS_DEBUG) Log.i(TAG,".......>onAdClicked");
              // After a click the ad stays on screen, but the next ShowNativeAd replaces it
              // instead of returning early.
              isShow = false;
              Util.Instance().CallJS(context,"cd.sdk.toponsdk.onAdClicked()");
          }

          @Override
          public void onAdVideoStart(ATNativeAdView atNativeAdView) {
              if(Config.IS_DEBUG) Log.i(TAG,".......>onAdVideoStart");
              Util.Instance().CallJS(context,"cd.sdk.toponsdk.onAdVideoStart()");
          }

          @Override
          public void onAdVideoEnd(ATNativeAdView atNativeAdView) {
              if(Config.IS_DEBUG) Log.i(TAG,".......>onAdVideoEnd");

          }

          @Override
          public void onAdVideoProgress(ATNativeAdView atNativeAdView, int i) {
              if(Config.IS_DEBUG) Log.i(TAG,".......>onAdVideoProgress");
              Util.Instance().CallJS(context,"cd.sdk.toponsdk.onAdVideoProgress()");
          }});

          mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
            @Override
            public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo atAdInfo) {
            // 广告被关闭
            if(Config.IS_DEBUG) Log.i(TAG, "native ad onAdCloseButtonClick");
            // Detaches the ad view from its parent before DestoryAd, which then also clears the
            // whole container.
            if (atNativeAdView.getParent() != null) {
                ((ViewGroup) atNativeAdView.getParent()).removeView(atNativeAdView);
            }
            isShow= false;
            DestoryAd();
            LoadNativeAd();
            }
        });
    

            context.runOnUiThread(new Runnable(){
                @Override
                public void run() {

                        // shownAd was captured before mNativeAd was replaced, so this destroys the
                        // old ad and not the new one.
                        if (shownAd != null) shownAd.destory();
                        adContainer.removeAllViews();
                        NativeRender nativeRender = new NativeRender(context);
                        
                        ATNativeAdView anyThinkNativeAdView = new ATNativeAdView(context);
            
               // Sizes match init: at density 3.0, padding is 30 px and adHeight is 1020 - 60 =
               // 960 px, and the view spans the full screen width with 30 px of padding on each
               // side.
               int padding = dip2px(10);
            
               int adHeight = dip2px(340)-padding*2;
               anyThinkNativeAdView.setPadding(padding, padding, padding, padding);
               // Kept hidden while the ad is rendered into it, then shown once rendering is done.
               anyThinkNativeAdView.setVisibility(View.GONE);
               FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                context.getResources().getDisplayMetrics().widthPixels, adHeight);
               adContainer.addView(anyThinkNativeAdView, params);
               //Need use the ATNativeAdView to render the native ad
               mNativeAd.renderAdView(anyThinkNativeAdView, nativeRender);
               anyThinkNativeAdView.setVisibility(View.VISIBLE);
               // Binds the ad to the rendered view, passing the render's click view as the
               // clickable area.
               mNativeAd.prepare(anyThinkNativeAdView, nativeRender.getClickView(), null);
            }});
            
            // Set on the calling thread before the posted UI work has run, so an immediate second
            // call returns true without queuing another render.
            isShow = true;
            return true;
        }

        isShow = false;
        LoadNativeAd();
        return false;
    }


    public void init()
	{
        // The inflated layout is added to the activity's frame layout first, because ad_container
        // is looked up through the activity and must already be attached.
        View nativeLayout = LayoutInflater.from(context).inflate(R.layout.topon_native, null);
				context.getFrameLayout().addView(nativeLayout);

                adContainer  =context.findViewById(R.id.ad_container);

                // mInstance is set by the constructor, so this instance receives load results.
                mNative = new ATNative(context, Config.TopOn_NATIVE, mInstance);

                // Size hints for the loader, in pixels: the width is the screen width minus both
                // paddings and the height is adHeight, repeated under three pairs of keys.
                Map<String, Object> localExtra = new HashMap();
             int padding = dip2px(10);
            
               int adHeight = dip2px(340)-padding*2;
			    localExtra.put("key_width",context.getResources().getDisplayMetrics().widthPixels- padding*2);
                localExtra.put("key_height", adHeight);
                localExtra.put("tt_image_width",context.getResources().getDisplayMetrics().widthPixels- padding*2);
			    localExtra.put("tt_image_height", adHeight);
                localExtra.put("mintegral_auto_render_native_width",context.getResources().getDisplayMetrics().widthPixels- padding*2);
                localExtra.put("mintegral_auto_render_native_height", adHeight);
                mNative.setLocalExtra(localExtra);
    }

	@Override
    public void onNativeAdLoaded() {
        // Load results only notify the JavaScript side; nothing here shows the ad automatically.
        if(Config.IS_DEBUG) Log.i(TAG, "onNativeAdLoaded");
        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onNativeAdLoaded()");
    }

    @Override
    public void onNativeAdLoadFail(AdError adError) {
        if(Config.IS_DEBUG) Log.i(TAG, "onNativeAdLoadFail, " + adError.printStackTrace());
        Util.Instance().CallJS(context,"cd.sdk.toponsdk.onNativeAdLoadFail()");
    }
  
}

// Stand-in for the ad network SDK, which is not served anywhere.
// A load of a known placement gives one ad; show plays it as a watched ad and uses it up.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATRewardVideoAd {
    private final String placementId;
    private ATRewardVideoListener listener;
    private boolean ready;

    public ATRewardVideoAd(Context context, String placementId) {
        this.placementId = placementId;
    }

    /** The stand-in has no server-side reward check to hand the user data to. */
    public void setUserData(String userId, String customData) {
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        ready = !placementId.isEmpty();
        if (ready) listener.onRewardedVideoAdLoaded();
        else listener.onRewardedVideoAdFailed(AdError.unknownPlacement(placementId));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        ATAdInfo info = new ATAdInfo(placementId, "");
        if (!ready) {
            listener.onRewardedVideoAdPlayFailed(AdError.notReady(), info);
            return;
        }
        ready = false;
        // All four callbacks fire before show returns, whereas the real SDK reports them as the
        // video plays and the user closes it.
        listener.onRewardedVideoAdPlayStart(info);
        listener.onRewardedVideoAdPlayEnd(info);
        listener.onReward(info);
        listener.onRewardedVideoAdClosed(info);
    }
}

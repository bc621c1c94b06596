// Stand-in for the ad network SDK, which is not served anywhere.
// A load of a known placement gives one ad; show plays it, in the given scenario, and uses it up.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Answers at once and never fetches anything; the real load works over the network and calls
     * the listener later.
     */
    public void load() {
        ready = !placementId.isEmpty();
        if (ready) listener.onInterstitialAdLoaded();
        else listener.onInterstitialAdLoadFail(AdError.unknownPlacement(placementId));
    }

    public boolean isAdReady() {
        return ready;
    }

    public void show(Activity activity) {
        show(activity, "");
    }

    public void show(Activity activity, String scenario) {
        if (!ready) {
            listener.onInterstitialAdVideoError(AdError.notReady());
            return;
        }
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId, scenario);
        listener.onInterstitialAdShow(info);
        listener.onInterstitialAdVideoStart(info);
        listener.onInterstitialAdVideoEnd(info);
        listener.onInterstitialAdClose(info);
    }
}

// Stand-in for the ad network SDK, which is not served anywhere.
// A request for a known placement loads one native ad, which getNativeAd hands out once.
package com.anythink.nativead.api;

import android.content.Context;

import com.anythink.core.api.AdError;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private NativeAd loaded;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /** Size hints for the real networks; the stand-in's ad takes the size of its view. */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public void makeAdRequest() {
        if (placementId.isEmpty()) {
            listener.onNativeAdLoadFail(AdError.unknownPlacement(placementId));
            return;
        }
        loaded = new NativeAd(placementId);
        // The listener is called before makeAdRequest returns, whereas the real SDK reports the
        // load later, once the network answers.
        listener.onNativeAdLoaded();
    }

    public NativeAd getNativeAd() {
        NativeAd ad = loaded;
        loaded = null;
        return ad;
    }
}

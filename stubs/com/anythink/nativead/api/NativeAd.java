// Stand-in for the ad network SDK, which is not served anywhere.
// One loaded native ad: rendered through the app's renderer; prepare reports the impression,
// makes the click views report clicks and adds a close control that calls the dislike listener.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;

import java.util.List;

public class NativeAd {
    private final String placementId;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;
    private ATNativeAdView adView;

    NativeAd(String placementId) {
        this.placementId = placementId;
        this.info = new ATAdInfo(placementId, "");
    }

    public String getTitle() {
        // A fixed text built from the placement id, whereas the real SDK returns the title of the
        // ad the network served.
        return "Native ad " + placementId;
    }

    public String getDescriptionText() {
        return "Sponsored content for placement " + placementId;
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer renderer) {
        View content = renderer.createView(view.getContext());
        renderer.renderAdView(content, this);
        view.removeAllViews();
        view.addView(content);
        adView = view;
    }

    public void prepare(final ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        for (View v : clickViews) {
            v.setOnClickListener(clicked -> eventListener.onAdClicked(view, info));
        }
        Button close = new Button(view.getContext());
        close.setText("Close");
        close.setOnClickListener(clicked -> dislikeListener.onAdCloseButtonClick(view, info));
        view.addView(close, closeParams != null ? closeParams : new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        eventListener.onAdImpressed(view, info);
    }

    public void destory() {
        if (adView != null) adView.removeAllViews();
        adView = null;
        eventListener = null;
        dislikeListener = null;
    }
}

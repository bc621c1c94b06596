/*
 * createView builds the layout and renderAdView fills it; the click list is refilled on each
 * render, so getClickView gives the views of the ad bound last.
 */
package com.jy.sdk.topon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.NativeAd;
import com.qm.xyzq.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Makes the native ad's view from topon_native_item and binds the ad's title and description.
 * The bound text views are the ad's click area.
 */
public class NativeRender implements ATNativeAdRenderer {
    private Context context;
    private List<View> clickViews = new ArrayList<>();

    public NativeRender(Context _context) {
        context = _context;
    }

    @Override
    public View createView(Context ctx) {
        // Inflates with the constructor's context, ignoring ctx, and with no parent, so the caller
        // attaches the view.
        return LayoutInflater.from(context).inflate(R.layout.topon_native_item, null);
    }

    @Override
    public void renderAdView(View view, NativeAd ad) {
        TextView title = view.findViewById(R.id.native_ad_title);
        TextView desc = view.findViewById(R.id.native_ad_desc);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        // Cleared first so rendering a second ad leaves only its two views, not four.
        clickViews.clear();
        clickViews.add(title);
        clickViews.add(desc);
    }

    public List<View> getClickView() {
        return clickViews;
    }
}

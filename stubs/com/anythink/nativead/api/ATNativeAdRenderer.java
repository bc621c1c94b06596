// Stand-in for the ad network SDK, which is not served anywhere.
// The app's renderer: it makes the ad's view and binds the ad into it.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface ATNativeAdRenderer {
    View createView(Context context);
    void renderAdView(View view, NativeAd ad);
}

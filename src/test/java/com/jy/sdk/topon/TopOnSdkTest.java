/*
 * Drives TopOnSdk's static methods and checks, through Launch.scripts(), the exact callbacks that
 * reach JS and their order. Each test starts the app first; placements live in static Config
 * fields, so the one test that blanks them is undone in restorePlacements.
 */
package com.jy.sdk.topon;

import static com.jy.sdk.Launch.scripts;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdView;
import com.jy.sdk.Config;
import com.jy.sdk.Launch;
import com.qm.xyzq.R;

import org.cocos2dx.javascript.AppActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class TopOnSdkTest {
    private static final String JS = "cd.sdk.toponsdk.";
    /**
     * Read when JUnit creates the instance for a test, before the test body runs, so these hold
     * the placements as they were.
     */
    private final String reward = Config.TopOn_REWARDVIDEOAD;
    private final String interstitial = Config.TopOn_INTERSTITIAL;

    @After
    public void restorePlacements() {
        Config.TopOn_REWARDVIDEOAD = reward;
        Config.TopOn_INTERSTITIAL = interstitial;
    }

    /**
     * js("a", "b") gives ["cd.sdk.toponsdk.a()", "cd.sdk.toponsdk.b()"], the form of a callback
     * without arguments.
     */
    private static List<String> js(String... callbacks) {
        String[] scripts = new String[callbacks.length];
        for (int i = 0; i < callbacks.length; i++) scripts[i] = JS + callbacks[i] + "()";
        return asList(scripts);
    }

    @Test
    public void rewardVideoLoadsPlaysAndRewards() {
        Launch.app();
        TopOnSdk.LoadRewardVideoAd();
        assertEquals(js("onRewardedVideoAdLoaded"), scripts());
        assertTrue(TopOnSdk.CanPlayRewardVideo());

        TopOnSdk.ShowRewardVideoAd();
        // Expected order is start, end, reward, close; the show uses the ad up, so
        // CanPlayRewardVideo is false afterwards.
        assertEquals(js("onRewardedVideoAdPlayStart", "onRewardedVideoAdPlayEnd", "onReward",
                "onRewardedVideoAdClosed"), scripts());
        assertFalse(TopOnSdk.CanPlayRewardVideo());
    }

    /** Loads and shows the ad twice: with no scenario ("") and with one. */
    private static void loadAndShow(Runnable load, BooleanSupplier ready, Consumer<String> show) {
        for (String scenario : new String[] {"", "level_end"}) {
            load.run();
            assertEquals(js("onInterstitialAdLoaded"), scripts());
            assertTrue(ready.getAsBoolean());
            show.accept(scenario);
            // The closing "}" pins the end of the scenario text in the logged ATAdInfo, so the ""
            // round matches only "scenario=}" and proves an empty scenario reached the network.
            assertNotNull(Launch.logged("TopOnInterstitial", "scenario=" + scenario + "}"));
            assertEquals(js("onInterstitialAdShow", "onInterstitialAdVideoStart", "onInterstitialAdVideoEnd",
                    "onInterstitialAdClose"), scripts());
            assertFalse(ready.getAsBoolean());
        }
    }

    @Test
    public void interstitialShowsWithAndWithoutScenario() {
        Launch.app();
        loadAndShow(TopOnSdk::LoadInterstitialAd, TopOnSdk::IsInterstitialReady, TopOnSdk::ShowInterstitial);
    }

    @Test
    public void videoInterstitialShowsOnItsOwnPlacement() {
        Launch.app();
        TopOnSdk.LoadInterstitialAd();
        // Drains the plain interstitial's load script so the helper's first check sees only the
        // video one.
        scripts();
        loadAndShow(TopOnSdk::LoadVideoInterstitialAd, TopOnSdk::IsVideoInterstitialReady, TopOnSdk::ShowVideoInterstitial);
        // Showing the video interstitial must leave the plain one loaded: the two placements do
        // not share an ad.
        assertTrue(TopOnSdk.IsInterstitialReady());
    }

    @Test
    public void nativeAdShowsClicksAndCloses() {
        AppActivity app = Launch.app().get();
        FrameLayout container = app.findViewById(R.id.ad_container);
        TopOnSdk.LoadNativeAd();
        assertEquals(js("onNativeAdLoaded"), scripts());

        assertTrue(TopOnSdk.ShowNativeAd());
        // A second show of the ad on screen adds no view and no second onAdImpressed.
        assertTrue(TopOnSdk.ShowNativeAd());
        assertEquals(js("onAdImpressed"), scripts());
        assertEquals(1, container.getChildCount());
        ATNativeAdView adView = (ATNativeAdView) container.getChildAt(0);
        float density = app.getResources().getDisplayMetrics().density;
        // Ten dp in pixels, rounded; at density 1 it is 10, so the expected height is 340 - 20 =
        // 320 pixels.
        int padding = (int) (10 * density + 0.5f);
        assertEquals(app.getResources().getDisplayMetrics().widthPixels, adView.getLayoutParams().width);
        assertEquals((int) (340 * density + 0.5f) - padding * 2, adView.getLayoutParams().height);
        TextView title = adView.findViewById(R.id.native_ad_title);
        TextView desc = adView.findViewById(R.id.native_ad_desc);
        assertTrue(title.getText().toString().contains(Config.TopOn_NATIVE));
        assertTrue(desc.getText().toString().contains(Config.TopOn_NATIVE));

        title.performClick();
        assertEquals(js("onAdClicked"), scripts());

        // after a click the game may show a fresh ad, which replaces the clicked one
        TopOnSdk.LoadNativeAd();
        assertTrue(TopOnSdk.ShowNativeAd());
        assertEquals(js("onNativeAdLoaded", "onAdImpressed"), scripts());
        assertEquals(1, container.getChildCount());
        // The clicked ad's view is emptied, not left beside the new one.
        assertEquals(0, adView.getChildCount());

        TopOnSdk.HideNativeAd();
        assertEquals(0, container.getChildCount());
        // Hiding removes the ad and, going by the script, loads the next one.
        assertEquals(js("onNativeAdLoaded"), scripts());

        assertTrue(TopOnSdk.ShowNativeAd());
        scripts();
        adView = (ATNativeAdView) container.getChildAt(0);
        // The close button is the ad view's last child.
        Button close = (Button) adView.getChildAt(adView.getChildCount() - 1);
        close.performClick();
        assertEquals(0, container.getChildCount());
        assertEquals(js("onNativeAdLoaded"), scripts());
    }

    @Test
    public void failuresReachJs() {
        Config.TopOn_REWARDVIDEOAD = "";
        Config.TopOn_INTERSTITIAL = "";
        AppActivity app = Launch.app().get();

        TopOnSdk.LoadRewardVideoAd();
        assertEquals(js("onRewardedVideoAdFailed"), scripts());
        assertFalse(TopOnSdk.CanPlayRewardVideo());
        TopOnSdk.ShowRewardVideoAd();
        assertEquals(js("onRewardedVideoAdPlayFailed"), scripts());

        TopOnSdk.LoadInterstitialAd();
        List<String> failed = scripts();
        assertEquals(1, failed.size());
        // Only the start is fixed, since the rest carries the network's error text for the empty
        // placement.
        assertTrue(failed.get(0), failed.get(0).startsWith(JS + "onInterstitialAdLoadFail(\"code:"));
        assertFalse(TopOnSdk.IsInterstitialReady());
        TopOnSdk.ShowInterstitial("");
        assertEquals(js("onInterstitialAdVideoError"), scripts());

        // No native ad was loaded in this test, so the show fails and adds nothing; the script
        // shows that a load follows.
        assertFalse(TopOnSdk.ShowNativeAd());
        assertEquals(0, ((FrameLayout) app.findViewById(R.id.ad_container)).getChildCount());
        assertEquals(js("onNativeAdLoaded"), scripts());
    }
}

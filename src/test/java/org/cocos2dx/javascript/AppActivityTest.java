/*
 * One launch checks that AppActivity's start wires each SDK: SdkMain holds the activity, an ad
 * container sits directly in the activity's frame layout, the MpSdk log shows its init, Umeng is
 * set up with Config.UM_APPID and the WeChat API exists.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.jy.sdk.Config;
import com.jy.sdk.Launch;
import com.jy.sdk.SdkMain;
import com.jy.sdk.wx.WxSdk;
import com.qm.xyzq.R;
import com.umeng.commonsdk.UMConfigure;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startInitsEverySdk() {
        // Built directly, not via Launch.app, which clears the log that the MpSdk check reads.
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();

        assertSame(activity, SdkMain.app);
        View container = activity.getFrameLayout().findViewById(R.id.ad_container);
        assertNotNull(container);
        assertSame(activity.getFrameLayout(), container.getParent());
        assertNotNull(Launch.logged("MpSdk", "InitSdk"));
        assertTrue(UMConfigure.getInitStatus());
        assertEquals(Config.UM_APPID, UMConfigure.sAppkey);
        assertNotNull(WxSdk.wxApi);
    }
}

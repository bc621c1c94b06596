/*
 * Checks that UmSdk's account calls and the activity lifecycle reach Umeng, read from Umeng's
 * shared preferences and log; Umeng writes on other threads, so each later check polls with
 * Launch.until.
 */
package com.jy.sdk.um;

import static com.jy.sdk.um.UmRecords.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.jy.sdk.Launch;

import org.cocos2dx.javascript.AppActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class UmAccountTest {
    @Test
    public void accountAndSessionFollowTheGame() throws Exception {
        ActivityController<AppActivity> app = Launch.app();
        SharedPreferences general = prefs("umeng_general_config");
        assertFalse(general.getString("session_id", "").isEmpty());
        // 0 rather than the -1 default: the key is stored, but the session has no end yet.
        assertEquals(0, general.getLong("session_end_time", -1));

        UmSdk.onProfileSignIn("player_42", "WX");
        assertTrue(Launch.until(() -> "player_42".equals(prefs("mobclick_agent_user_com.qm.xyzq").getString("au_p", null))));
        assertTrue(Launch.until(() -> Launch.logged("MobclickAgent", "\"provider\":\"player_42\"") != null));
        UmSdk.onProfileSignOff();
        // Sign-off deletes the key, not just its value.
        assertTrue(Launch.until(() -> !prefs("mobclick_agent_user_com.qm.xyzq").contains("au_p")));

        app.pause();
        // Pausing the activity is what ends the session and stores its end time.
        assertTrue(Launch.until(() -> general.getLong("session_end_time", 0) > 0));
    }
}

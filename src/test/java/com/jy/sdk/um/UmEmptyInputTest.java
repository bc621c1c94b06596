/*
 * An empty event id or empty attribute text must send nothing: after the four calls the flushed
 * session holds only Umeng's own foreground event, and the event counter ekvc is 1.
 */
package com.jy.sdk.um;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jy.sdk.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UmEmptyInputTest {
    @Test
    public void emptyIdOrMapSendsNothing() throws Exception {
        Launch.app();
        UmSdk.onEvent("", "3");
        // These three calls have valid ids, so only the empty text stops them.
        UmSdk.onEventMap("stage_end", "");
        UmSdk.onEventObject("stage_obj", "", true, 2);
        UmSdk.onEventObject("stage_val", "", false, 5);
        Map<String, JSONObject> events = UmRecords.events();

        assertEquals(1, events.size());
        assertTrue(events.containsKey("$$_onUMengEnterForeground"));
        assertEquals(1, UmRecords.prefs("umeng_general_config").getInt("ekvc", 0));
    }
}

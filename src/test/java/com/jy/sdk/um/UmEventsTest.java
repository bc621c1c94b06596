/*
 * Sends each kind of UmSdk event and reads them back from Umeng's flushed session. A label turns
 * "level_up" into "level_up+label" in UmRecords' map; JSON's pairs become attributes level and
 * mode; with the flag false onEventObject's number is stored as __ct__, with true no __ct__
 * appears.
 */
package com.jy.sdk.um;

import static com.jy.sdk.um.UmRecords.JSON;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONObject;
import com.jy.sdk.Launch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UmEventsTest {
    @Test
    public void eventsReachUmeng() throws Exception {
        Launch.app();
        UmSdk.onEvent("level_up", "");
        // Same id as the line before; the label keeps the two apart in the map, so both are
        // checked.
        UmSdk.onEvent("level_up", "3");
        UmSdk.onEventMap("stage_end", JSON);
        UmSdk.onEventObject("stage_obj", JSON, true, 2);
        UmSdk.onEventObject("stage_val", JSON, false, 5);
        Map<String, JSONObject> events = UmRecords.events();

        assertTrue(events.containsKey("level_up"));
        assertEquals("3", events.get("level_up+label").getString("level_up"));
        for (String id : new String[] {"stage_end", "stage_obj", "stage_val"}) {
            assertEquals("3", events.get(id).getString("level"));
            assertEquals("hard", events.get(id).getString("mode"));
        }
        assertFalse(events.get("stage_obj").containsKey("__ct__"));
        assertEquals(5, events.get("stage_val").getIntValue("__ct__"));
        // the five events and Umeng's own foreground event
        assertEquals(6, UmRecords.prefs("umeng_general_config").getInt("ekvc", 0));
    }
}

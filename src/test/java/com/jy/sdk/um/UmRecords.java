/*
 * events() flushes Umeng by signing in another account, waits for the log line that carries the
 * session JSON and flattens it into a map; prefs() opens the app's shared preferences of a given
 * name.
 */
package com.jy.sdk.um;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jy.sdk.Launch;
import com.umeng.analytics.MobclickAgent;

import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper: what Umeng recorded, read from its log (on while Config.IS_DEBUG) and its shared
 * preferences. Umeng keeps its state in statics, so each test class that uses it runs in a JVM of
 * its own (surefire's reuseForks=false).
 */
class UmRecords {
    /**
     * The key/value array form UmSdk takes for attributes; read back as level=3 and mode=hard.
     */
    static final String JSON = "[{\"key\":\"level\",\"value\":\"3\"},{\"key\":\"mode\",\"value\":\"hard\"}]";

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * A change of account ends Umeng's session, which writes out the session's events; they are
     * returned keyed by id, "+label" added where the event carries a label.
     */
    static Map<String, JSONObject> events() throws Exception {
        MobclickAgent.onProfileSignIn("test_provider", "flush");
        assertTrue(Launch.until(() -> Launch.logged("MobclickAgent", "事件:") != null));
        String log = Launch.logged("MobclickAgent", "事件:");
        Map<String, JSONObject> events = new HashMap<>();
        // Parsed from the first '{' to skip the log's prefix; ekv is an array of sessions, each
        // mapping ids to arrays of events.
        for (Object session : JSONObject.parseObject(log.substring(log.indexOf('{'))).getJSONArray("ekv")) {
            for (Object list : ((JSONObject) session).values()) {
                for (Object event : (JSONArray) list) {
                    JSONObject e = (JSONObject) event;
                    // An event whose object has a key equal to its id carries a label:
                    // {"id":"level_up","level_up":"3"} is stored as "level_up+label"; a repeated
                    // key keeps the last event.
                    events.put(e.getString("id") + (e.containsKey(e.getString("id")) ? "+label" : ""), e);
                }
            }
        }
        return events;
    }
}

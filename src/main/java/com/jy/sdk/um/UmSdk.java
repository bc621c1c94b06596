/*
 * Wraps Umeng analytics behind a lazily created singleton plus static event helpers. initSdk must
 * run first, because it stores the Context in a static field that onPause, onResume and every
 * event method pass on to MobclickAgent. The map-based event methods take their attributes as a
 * JSON array string of objects with "key" and "value" fields. They parse it with fastjson into a
 * HashMap before sending. Sign-in and sign-off report the user profile and need no Context.
 */
package com.jy.sdk.um;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jy.sdk.Config;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UmSdk {
    private static Context context;
    private String tag = "UmSdk";
    private static UmSdk _instance;
    /**
     * The instance is created on the first call. The constructor is public, so other instances can
     * exist, but all of them share the static context.
     */
    public static UmSdk Instance(){
        if(_instance == null){
            _instance = new UmSdk();
        }
        return _instance;
    }
    public UmSdk(){
    }

    //init sdk
    public void initSdk(Context context) {
        Log.d(tag, ".......... InitSdk ..........");
        // Stored statically so the static event methods below can reach it without an instance.
        UmSdk.context = context;
        UMConfigure.init(context, Config.UM_APPID, Config.UM_CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
        UMConfigure.setLogEnabled(Config.IS_DEBUG);
        UMConfigure.setEncryptEnabled(true);
        UMConfigure.setProcessEvent(false);
    }

    public void onPause(){
        MobclickAgent.onPause(context);
    }

    public void onResume(){
        MobclickAgent.onResume(context);
    }

    public static void onEvent(String keyId, String keyValue) {
        // Only an exact empty id returns early; a null id still reaches MobclickAgent.
        if ("".equals(keyId)) return;
        System.out.println(".......... UmSdk.onEvent .......... ");
        // send the label only when one is given
        if (keyValue == null || keyValue.isEmpty()) {
            MobclickAgent.onEvent(context, keyId);
        } else {
            MobclickAgent.onEvent(context, keyId, keyValue);
        }
    }

    public static void onEventMap(String keyId, String map) {
        // Only an exact empty string returns early. For example,
        // "[{\"key\":\"level\",\"value\":\"3\"}]" becomes the map {level=3}. A repeated key keeps
        // the last value put.
        if ("".equals(map)) return;
        System.out.println(".......... UmSdk.onEventMap .......... " + keyId + " " + map);
        final Map<String, String> tMap = new HashMap<>();
        JSONArray jsonArray = JSONArray.parseArray(map);
        for (int i = 0; i < jsonArray.size(); i++) {
            // Each array element must be a JSON object, or the cast throws ClassCastException.
            final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
            String k = jsonObject.getString("key");
            String v = jsonObject.getString("value");
            tMap.put(k, v);
        }
        MobclickAgent.onEvent(context, keyId, tMap);
    }

    public static void onEventObject(String keyId, String map, boolean isCountOrDuration, int count) {
        if ("".equals(map)) return;
        System.out.println(".......... UmSdk.onEventObject .......... " + keyId + " " + map + " " + isCountOrDuration + " " + count);
        JSONArray jsonArray = JSONArray.parseArray(map);
        // When true, count is ignored and the string values are sent as an object map. When false,
        // count is sent as the event's numeric value alongside the string map.
        if (isCountOrDuration) { //true
            final Map<String, Object> tMap = new HashMap<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String k = jsonObject.getString("key");
                String v = jsonObject.getString("value");
                tMap.put(k, v);
            }
            MobclickAgent.onEventObject(context, keyId, tMap);
        } else { //false
            final Map<String, String> tMap = new HashMap<>();
            for (int i = 0; i < jsonArray.size(); i++) {
                final JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                String k = jsonObject.getString("key");
                String v = jsonObject.getString("value");
                tMap.put(k, v);
            }
            MobclickAgent.onEventValue(context, keyId, tMap, count);
        }
    }

    //login
    public static void onProfileSignIn(String id, String key) {
        System.out.println(".......... UmSdk.onProfileSignIn .......... " + id + "  " + key);
        // Sign-in is skipped silently when either argument is null.
        if (id != null && key != null) {
            MobclickAgent.onProfileSignIn(id, key);
        }
    }

    //logout
    public static void onProfileSignOff() {
        System.out.println(".......... UmSdk.onProfileSignOff .......... ");
        MobclickAgent.onProfileSignOff();
    }
}

/*
 * app() runs the full start-up, drains the main looper and clears the log, so later reads see only
 * what the test causes; scripts() and logged() read the bridge and other tags from that log, and
 * until polls for background work.
 */
package com.jy.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.cocos2dx.javascript.AppActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** Test helper: starts the app as Android does and reads what reached the JS bridge. */
public class Launch {
    public static ActivityController<AppActivity> app() {
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        idle();
        ShadowLog.clear();
        return controller;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts that reached evalString since the last call, in order. */
    public static List<String> scripts() {
        idle();
        List<String> scripts = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(Cocos2dxJavascriptJavaBridge.TAG)) {
            scripts.add(item.msg);
        }
        // Clears every tag, not only the bridge's, so a logged() call afterwards finds only newer
        // messages.
        ShadowLog.clear();
        return scripts;
    }

    /** The first message under tag that contains text, or null. */
    public static String logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return item.msg;
        }
        return null;
    }

    /** Waits up to ten seconds for work on other threads to make done true. */
    public static boolean until(BooleanSupplier done) throws InterruptedException {
        // 200 polls of 50 ms make the ten-second cap; each poll idles the main looper so callbacks
        // posted from other threads run.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            idle();
        }
        // Checked once more, so a condition met during the last sleep still counts.
        return done.getAsBoolean();
    }
}

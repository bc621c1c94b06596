/*
 * Written as a test so that Robolectric supplies the Android runtime without a device; it asserts
 * nothing.
 */
package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: the README's start command. It launches AppActivity as Android does (create, start,
 * resume), lets the main looper run and prints the log to stdout.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        // Set before the launch so each message is echoed to stdout as it is logged.
        ShadowLog.stream = System.out;
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).create().start().resume().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Prints null when the frame layout has no children.
        System.out.println("frame layout holds: " + activity.getFrameLayout().getChildAt(0));
    }
}

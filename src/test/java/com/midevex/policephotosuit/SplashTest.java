/*
 * Checks how SplashActivity hands over to MainActivity: offline it starts MainActivity and
 * finishes once two seconds pass on the looper clock, and online it ignores Back and keeps ticking
 * until its counter reaches TimerTaskImpl.MAX_TICKS before doing the same.
 */
package com.midevex.policephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void offlineSplashOpensMainActivityAfterTwoSeconds() {
        TestSupport.goOffline();
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // 1900 ms falls just short of the two-second delay, so nothing may have started yet; the
        // next 200 ms cross it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineSplashGivesUpOnTheAdAndOpensMainActivity() throws Exception {
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();
        // Back must not end the splash while it waits.
        splash.onBackPressed();
        assertTrue(!splash.isFinishing());
        // idleUntil keeps the looper in step with real time so the timer's ticks land; 15 s bounds
        // the wait.
        assertTrue(TestSupport.idleUntil(splash::isFinishing, 15_000));
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.counter >= TimerTaskImpl.MAX_TICKS);
    }
}

/*
 * Tests of the notice on first start. SplashActivity shows it when the stored "app_version" is not
 * BuildConfig.VERSION_NAME. Agreeing stores the version and, after one second of main-looper time,
 * starts MainActivity and finishes the splash. Refusing finishes the splash without storing
 * anything or starting any screen.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;

import com.zalretec.qrcodepocket.activity.SplashActivity;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private SplashActivity startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Idling after setup runs the work posted during startup, so the notice is already showing
        // when the test reads it.
        TestSupport.idle();
        return splash;
    }

    @Test
    public void firstStartShowsNoticeAndAgreeingOpensMain() {
        SplashActivity splash = startSplash();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());

        TestSupport.click(notice.findViewById(R.id.tv_notice_agree));
        assertEquals(BuildConfig.VERSION_NAME, PreferenceUtil.getString("app_version", ""));
        // This moves the main looper's clock forward one second so that work delayed by up to that
        // long can run before startNext looks for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainActivity main = TestSupport.startNext(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
        assertTrue(main.findViewById(R.id.rbt_main_log).isShown());
    }

    @Test
    public void secondStartShowsNoNotice() {
        // With the current version already stored, no notice is expected, and MainActivity must
        // still follow after the same one-second wait.
        PreferenceUtil.put("app_version", BuildConfig.VERSION_NAME);
        SplashActivity splash = startSplash();
        assertNull(ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.startNext(splash, MainActivity.class);
    }

    @Test
    public void refusingTheNoticeCloses() {
        SplashActivity splash = startSplash();
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_refuse));
        assertTrue(splash.isFinishing());
        // The "" default shows that refusing stored no version.
        assertEquals("", PreferenceUtil.getString("app_version", ""));
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}

/*
 * Robolectric tests for the About screen, reached as a user would reach it: MainActivity is set
 * up, its about row is tapped, and the intent it started is used to build AboutActivity. The tests
 * check the title, a version label that appears only on the sixth header tap, the update check's
 * toast, and that the terms and privacy rows open view intents to the configured pages, with the
 * privacy dot hidden once the privacy page has been visited.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.zalretec.qrcodepocket.activity.AboutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {
    private ActivityController<AboutActivity> controller;
    private AboutActivity about;

    /** About, opened from the main screen's about row. */
    @Before
    public void openAbout() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rl_setting_about));
        // Building from the started intent keeps whatever MainActivity put in it, and the
        // controller is kept so tests can pause and resume About.
        controller = Robolectric.buildActivity(AboutActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        about = controller.get();
    }

    /**
     * Returns the activity About started after the tap, or null when it started none.
     */
    private Intent tap(int id) {
        TestSupport.click(about.findViewById(id));
        return shadowOf(about).getNextStartedActivity();
    }

    @Test
    public void nameShownAndVersionOnlyAfterSixQuickTaps() {
        // The title view holds the app_name string.
        assertEquals(about.getString(R.string.app_name),
                ((TextView) about.findViewById(R.id.tv_about_title_zh)).getText().toString());
        TextView version = about.findViewById(R.id.tv_about_version);
        View header = about.findViewById(R.id.cl_about);
        // Five taps leave the version invisible; the sixth makes it visible and it then contains
        // BuildConfig's version name.
        for (int i = 0; i < 5; i++) header.performClick();
        assertEquals(View.INVISIBLE, version.getVisibility());
        header.performClick();
        assertEquals(View.VISIBLE, version.getVisibility());
        assertTrue(version.getText().toString().contains(BuildConfig.VERSION_NAME));
    }

    @Test
    public void updateCheckSaysLatestVersion() {
        // The update check starts no activity and answers with a toast instead.
        assertNull(tap(R.id.rl_about_update));
        // utilcodex shows its own toast view, with the text in android.R.id.message
        TextView text = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(about.getString(R.string.lastest_version), text.getText().toString());
    }

    @Test
    public void termsAndPrivacyOpenTheirPagesAndPrivacyDotHides() {
        View dot = about.findViewById(R.id.viewTag);
        assertEquals(View.VISIBLE, dot.getVisibility());

        Intent terms = tap(R.id.tv_terms_of_use);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals(Uri.parse(BFYConfig.getOtherParamsForKey("urlUserAgreement", "")), terms.getData());
        assertNull(tap(R.id.tv_privacy)); // one page at a time, until About shows again
        // Pausing and resuming stands for coming back from the terms page; the dot is still shown
        // afterwards.
        controller.pause().resume();
        assertEquals(View.VISIBLE, dot.getVisibility());

        Intent privacy = tap(R.id.tv_privacy);
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(Uri.parse(BFYConfig.getOtherParamsForKey("urlPrivacy", "")), privacy.getData());
        controller.pause().resume();
        // The dot is gone only after the privacy page was opened and About resumed.
        assertEquals(View.GONE, dot.getVisibility());
    }
}

/*
 * Robolectric tests of the Settings tab, which opens when rbt_main_care is clicked. The first test
 * checks that each row starts an intent built from BFYConfig's other params. The second checks
 * that the rl_setting_pro row follows the stored "isPro" flag.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.zalretec.qrcodepocket.activity.AboutActivity;
import com.zalretec.qrcodepocket.utils.PreferenceUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /** The Settings tab's view (its rows share ids with the main screen's header). */
    private static View openSettings(MainActivity main) {
        TestSupport.click(main.findViewById(R.id.rbt_main_care));
        // The tab's fragment is looked up in the R.id.tb container. requireView throws if the
        // fragment has no view yet.
        return main.getSupportFragmentManager().findFragmentById(R.id.tb).requireView();
    }

    /**
     * This returns the intent the row started, or null if the tap started nothing. The sleep comes
     * first because the rows share one guard based on time.
     */
    private static Intent tap(MainActivity main, View settings, int row) throws InterruptedException {
        Thread.sleep(1001); // past the rows' shared 1 s guard, which reads the wall clock
        TestSupport.click(settings.findViewById(row));
        return shadowOf(main).getNextStartedActivity();
    }

    private static String setting(String key) {
        // A key missing from the config gives "". The expected uri is then built from that empty
        // text.
        return BFYConfig.getOtherParamsForKey(key, "");
    }

    @Test
    public void rowsStartTheirPages() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View settings = openSettings(main);

        Intent feedback = tap(main, settings, R.id.rl_setting_feedback);
        assertEquals(Intent.ACTION_VIEW, feedback.getAction());
        assertEquals(Uri.parse(setting("urlFeedBack")), feedback.getData());

        Intent score = tap(main, settings, R.id.rl_setting_score);
        assertEquals(Intent.ACTION_VIEW, score.getAction());
        // The score address is the configured prefix followed directly by the package name, for
        // example prefix + "com.zalretec.qrcodepocket".
        assertEquals(Uri.parse(setting("urlScore") + main.getPackageName()), score.getData());

        Intent share = tap(main, settings, R.id.rl_setting_share);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // Only containment is checked, so any wording around the share url passes.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(setting("urlShare")));

        Intent about = tap(main, settings, R.id.rl_setting_about);
        assertEquals(AboutActivity.class.getName(), about.getComponent().getClassName());
    }

    @Test
    public void proRowHiddenWhileIsProStoredTrue() {
        // The flag is stored before MainActivity is built. It is then flipped to false and the tab
        // is reopened on the same activity, which must now show the row.
        PreferenceUtil.put("isPro", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.GONE, openSettings(main).findViewById(R.id.rl_setting_pro).getVisibility());

        PreferenceUtil.put("isPro", false);
        assertEquals(View.VISIBLE, openSettings(main).findViewById(R.id.rl_setting_pro).getVisibility());
    }
}

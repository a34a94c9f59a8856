/*
 * Checks MainActivity's tab switching, the privacy dot and the update marker, building a fresh
 * activity in each test. The tab helper clicks a tab, then requires the fragment in container
 * R.id.tb to be of the expected class and the title text to equal the given string resource. The
 * update test reinitialises BFYConfig with a lower installed version before building the activity.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.zalretec.qrcodepocket.activity.AboutActivity;
import com.zalretec.qrcodepocket.application.App;
import com.zalretec.qrcodepocket.fragment.CreateCodeFragment;
import com.zalretec.qrcodepocket.fragment.HistoryFragment;
import com.zalretec.qrcodepocket.fragment.SettingFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /** App.isOldUpdate is a static that a real process would lose; the next test is a new process. */
    @After
    public void newProcess() {
        App.isOldUpdate = false;
    }

    private static Fragment shown(MainActivity main) {
        // Whatever fragment currently fills the tb container.
        return main.getSupportFragmentManager().findFragmentById(R.id.tb);
    }

    private static void tab(MainActivity main, int tab, Class<?> fragment, int title) {
        TestSupport.click(main.findViewById(tab));
        assertTrue(fragment.isInstance(shown(main)));
        assertEquals(main.getString(title), ((TextView) main.findViewById(R.id.tv_home_title)).getText().toString());
    }

    @Test
    public void tabsChangeFragmentAndTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs posted work so the initial fragment is attached before it is looked up.
        TestSupport.idle();
        assertTrue(shown(main) instanceof CreateCodeFragment);
        tab(main, R.id.rbt_main_cycle, HistoryFragment.class, R.string.home_title_history);
        tab(main, R.id.rbt_main_care, SettingFragment.class, R.string.home_tab_setting);
        // Going back to the first tab must restore the create fragment and its title.
        tab(main, R.id.rbt_main_log, CreateCodeFragment.class, R.string.home_title_code);
    }

    @Test
    public void privacyDotShowsUntilAboutOpensThePrivacyPage() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        View dot = main.findViewById(R.id.viewTag);
        // Without a pending update the dot is shown and the update marker is gone.
        assertEquals(View.VISIBLE, dot.getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.iv_new_update).getVisibility());

        TestSupport.click(main.findViewById(R.id.rl_setting_about));
        AboutActivity about = TestSupport.startNext(main, AboutActivity.class);
        TestSupport.click(about.findViewById(R.id.tv_privacy));
        // Brought back to the foreground after the privacy page, as a user returning from About
        // would.
        controller.pause().resume();
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void newerVersionInSettingsShowsUpdateMarker() {
        // The settings offer version code 1: an installed version 0 is older.
        BFYConfig.init(BFYConfig.getAppName(), BFYConfig.getPackageName(), "YOUR_APP_ID", "YOUR_APP_SECRET",
                "0.9", "0", "baidu", RuntimeEnvironment.getApplication());
        // Built after init, so the activity sees installed version 0.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_new_update).getVisibility());
        // With an update pending, the dot becomes INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.viewTag).getVisibility());

        TestSupport.click(main.findViewById(R.id.rl_setting_about));
        AboutActivity about = TestSupport.startNext(main, AboutActivity.class);
        // The About screen repeats the update marker.
        assertEquals(View.VISIBLE, about.findViewById(R.id.iv_new_update).getVisibility());
    }
}

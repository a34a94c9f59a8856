/*
 * Drives the app inside Robolectric from the manifest's launcher activity through to the main
 * screen. start resolves the launcher activity for the app's package, builds it, and captures it
 * and the notice dialog. It then taps agree, lets a second of looper time pass, follows the
 * started MainActivity and taps two tabs. picture lets pending work settle, lays out views that
 * have no size yet, draws them to a bitmap and writes numbered PNG files.
 */
package com.zalretec.qrcodepocket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does (README, "Start"): the Application from the manifest, then the
 * launcher activity, the first-run notice agreed as a new user would, then MainActivity and its tabs.
 * Each screen it reaches is saved as a PNG under target/screens. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    private final File dir = new File("target/screens");
    /**
     * Counts the pictures in the order they are taken, so file names sort as the screens were
     * reached: 01-splash, 02-first-run-notice and so on.
     */
    private int count;

    @Test
    public void start() throws Exception {
        // Starts TestSupport's server before launch, so requests made while the app starts up are
        // answered.
        TestSupport.startServer();
        dir.mkdirs();
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Resolving the launcher intent, rather than naming a class, picks whichever activity the
        // manifest marks as the entry point.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launch, 0);
        Activity splash = Robolectric.buildActivity(
                Class.forName(launcher.activityInfo.name).asSubclass(Activity.class), launch).setup().get();
        TestSupport.idle();
        picture(splash.getWindow().getDecorView(), "splash");

        Dialog notice = ShadowDialog.getLatestDialog();
        picture(notice.getWindow().getDecorView(), "first-run-notice");
        TestSupport.click(notice.findViewById(R.id.tv_notice_agree));
        // Advances the main looper by one second of simulated time, so messages posted with a
        // delay after agreeing run before the next activity is looked for.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        MainActivity main = TestSupport.startNext(splash, MainActivity.class);
        picture(main.getWindow().getDecorView(), "main-create");
        TestSupport.click(main.findViewById(R.id.rbt_main_cycle));
        picture(main.getWindow().getDecorView(), "main-history");
        TestSupport.click(main.findViewById(R.id.rbt_main_care));
        picture(main.getWindow().getDecorView(), "main-settings");
    }

    private void picture(View view, String name) throws Exception {
        // Waits 500 ms of real time, idling the looper every 20 ms, because Glide's results arrive
        // from other threads.
        long settle = System.currentTimeMillis() + 500; // lets Glide deliver the pictures it loads
        while (System.currentTimeMillis() < settle) {
            TestSupport.idle();
            Thread.sleep(20);
        }
        // A width of zero means the view was never laid out, as can happen with a dialog's window;
        // it is measured at exactly 320 px wide and at most 470 px tall.
        if (view.getWidth() == 0) {
            view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Because of the pre-increment, the first file is numbered 01.
        File file = new File(dir, String.format("%02d-%s.png", ++count, name));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen picture: " + file.getAbsolutePath());
    }
}

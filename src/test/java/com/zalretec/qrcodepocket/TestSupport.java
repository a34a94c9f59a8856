package com.zalretec.qrcodepocket;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.zalretec.qrcodepocket.utils.AppConstant;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import qrserver.QrServer;

/**
 * What the tests share: the server replacement (started once per run), one external-storage
 * folder for the whole run (the app keeps its picture folder in a static), and main-looper waits.
 */
public final class TestSupport {
    private static QrServer server;
    private static Path externalStorage;

    private TestSupport() {
    }

    public static synchronized void startServer() {
        try {
            if (server == null) server = QrServer.start();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * AppConstant.SAVE_REAL_PATH is final and fixed by whichever test first loaded AppConstant (in
     * that test's external storage), so external storage is pointed at that folder's root.
     */
    public static synchronized void useOneExternalStorage() {
        if (externalStorage == null) {
            externalStorage = new File(AppConstant.SAVE_REAL_PATH).getParentFile().getParentFile().toPath();
        }
        ShadowEnvironment.setExternalStorageDirectory(externalStorage);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (work on io threads posts back to it). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Clicks and idles, so ButterKnife's shared debounce is cleared for the next click. */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    /** Starts the activity that the given activity asked for, as Android would. */
    public static <T extends Activity> T startNext(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !expected.getName().equals(next.getComponent().getClassName())) {
            fail("expected " + expected.getSimpleName() + " to be started, got " + next);
        }
        ActivityController<T> controller = Robolectric.buildActivity(expected, next);
        return controller.setup().get();
    }
}

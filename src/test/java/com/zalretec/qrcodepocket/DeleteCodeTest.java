/*
 * Checks deleting saved codes from the History swipe menu and from an expired code's detail
 * screen, against the local test server that setUp starts. A code created with a validity dialog
 * button is expected to get a server id that answers 200. The phone code created without one is
 * stored with an empty id. A deletion must remove the LitePal row and make the server answer 404
 * for a live code's id. The second test replaces RxJava's io scheduler with a gated single thread,
 * proving the delete still completes after the user leaves the History tab.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class DeleteCodeTest {

    @Before
    public void setUp() {
        // Codes.serverStatus in every test queries this server.
        TestSupport.startServer();
    }

    /** Taps the delete item of the row's right swipe menu, as the opened menu would be tapped. */
    private static void swipeDelete(MainActivity main, int position) {
        // Clicks the first child of the row's swipe_right container directly without animating a
        // swipe, so the delete item must stay at index 0 of that menu.
        ViewGroup menu = Codes.row(main, position).findViewById(R.id.swipe_right);
        TestSupport.click(menu.getChildAt(0));
    }

    @Test
    public void swipeMenuDeletesLiveCodeOnServerThenStaticCode() {
        Codes.create(2, 0, R.id.et_code_phone, "10086");
        HistoryInfo live = Codes.create(3, R.id.btn_dialog_one, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi");
        assertEquals(200, Codes.serverStatus(live.getQrcodeId()));
        MainActivity main = Codes.openHistory().get();

        // Row 0 is the newest record, the live SMS code, so it is deleted first.
        swipeDelete(main, 0);
        // Deletion finishes asynchronously; the adapter shrinking to one row is the signal to read
        // the database.
        TestSupport.waitFor(() -> Codes.list(main).getAdapter().getItemCount() == 1);
        List<HistoryInfo> left = DataSupport.findAll(HistoryInfo.class);
        assertEquals(1, left.size());
        // The survivor is the static phone code, recognisable by its empty server id.
        assertEquals("", left.get(0).getQrcodeId());
        assertEquals(404, Codes.serverStatus(live.getQrcodeId()));
        assertEquals("10086", Codes.text(Codes.row(main, 0), R.id.tv_history_title));

        swipeDelete(main, 0);
        // Removing the last row must swap the list for the empty-history placeholder.
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_no_history).isShown());
        assertEquals(View.GONE, Codes.list(main).getVisibility());
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
    }

    @Test
    public void leavingHistoryWhileDeletingStillDeletes() throws InterruptedException {
        HistoryInfo live = Codes.create(2, R.id.btn_dialog_one, R.id.et_code_phone, "10010");
        MainActivity main = Codes.openHistory().get();
        // The delete's requests wait until the user has tapped the Create tab.
        CountDownLatch tapped = new CountDownLatch(1);
        // Released once per finished io task; tryAcquire(2) below expects two of them.
        Semaphore answered = new Semaphore(0);
        ExecutorService io = Executors.newSingleThreadExecutor();
        // Every io task is queued on one thread and blocks on the latch, so no request can run
        // before the tab switch; each releases a permit only after it has run.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.from(task -> io.execute(() -> {
            try {
                tapped.await();
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
            task.run();
            answered.release();
        })));
        try {
            swipeDelete(main, 0);
            // The Create tab is tapped while the delete's requests are still held back.
            main.findViewById(R.id.rbt_main_log).performClick();
            tapped.countDown();
            // Fails after 15 seconds if fewer than two tasks finished, instead of hanging the run.
            assertTrue(answered.tryAcquire(2, 15, TimeUnit.SECONDS));
            // Runs the main-thread callbacks that the finished tasks posted.
            TestSupport.idle();
        } finally {
            // Reset in finally so a failed assertion doesn't leave later tests on the gated
            // scheduler.
            RxJavaPlugins.reset();
            io.shutdown();
        }
        assertTrue(main.findViewById(R.id.rc_home_create).isShown());
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
        assertEquals(404, Codes.serverStatus(live.getQrcodeId()));
    }

    /**
     * An expired code deleted from its detail screen must leave no record, get 404 from the
     * server, and finish with result 101, after which History shows its placeholder.
     */
    @Test
    public void expiredDetailDeleteRemovesCodeAndReturns101() {
        HistoryInfo live = Codes.expire(Codes.create(2, R.id.btn_dialog_one, R.id.et_code_phone, "10010"));
        MainActivity main = Codes.openHistory().get();
        TestSupport.click(Codes.row(main, 0).findViewById(R.id.csl_history));
        // peek leaves the intent queued; it is kept so the detail screen's result below can be
        // matched to this request.
        Intent request = shadowOf(main).peekNextStartedActivity();
        QrDetailActivity detail = TestSupport.startNext(main, QrDetailActivity.class);

        TestSupport.click(detail.findViewById(R.id.btn_failed_delete));
        // The delete is asynchronous, so the screen closing is awaited before checking its result.
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(101, shadowOf(detail).getResultCode());
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
        assertEquals(404, Codes.serverStatus(live.getQrcodeId()));

        // Replays the detail screen's result into History, as Android would on return.
        shadowOf(main).receiveResult(request, 101, shadowOf(detail).getResultIntent());
        assertTrue(main.findViewById(R.id.tv_no_history).isShown());
    }
}

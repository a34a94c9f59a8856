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

@RunWith(RobolectricTestRunner.class)
public class DeleteCodeTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /** Taps the delete item of the row's right swipe menu, as the opened menu would be tapped. */
    private static void swipeDelete(MainActivity main, int position) {
        ViewGroup menu = Codes.row(main, position).findViewById(R.id.swipe_right);
        TestSupport.click(menu.getChildAt(0));
    }

    @Test
    public void swipeMenuDeletesLiveCodeOnServerThenStaticCode() {
        Codes.create(2, 0, R.id.et_code_phone, "10086");
        HistoryInfo live = Codes.create(3, R.id.btn_dialog_one, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi");
        assertEquals(200, Codes.serverStatus(live.getQrcodeId()));
        MainActivity main = Codes.openHistory().get();

        swipeDelete(main, 0);
        TestSupport.waitFor(() -> Codes.list(main).getAdapter().getItemCount() == 1);
        List<HistoryInfo> left = DataSupport.findAll(HistoryInfo.class);
        assertEquals(1, left.size());
        assertEquals("", left.get(0).getQrcodeId());
        assertEquals(404, Codes.serverStatus(live.getQrcodeId()));
        assertEquals("10086", Codes.text(Codes.row(main, 0), R.id.tv_history_title));

        swipeDelete(main, 0);
        TestSupport.waitFor(() -> main.findViewById(R.id.tv_no_history).isShown());
        assertEquals(View.GONE, Codes.list(main).getVisibility());
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
    }

    @Test
    public void expiredDetailDeleteRemovesCodeAndReturns101() {
        HistoryInfo live = Codes.expire(Codes.create(2, R.id.btn_dialog_one, R.id.et_code_phone, "10010"));
        MainActivity main = Codes.openHistory().get();
        TestSupport.click(Codes.row(main, 0).findViewById(R.id.csl_history));
        Intent request = shadowOf(main).peekNextStartedActivity();
        QrDetailActivity detail = TestSupport.startNext(main, QrDetailActivity.class);

        TestSupport.click(detail.findViewById(R.id.btn_failed_delete));
        TestSupport.waitFor(detail::isFinishing);
        assertEquals(101, shadowOf(detail).getResultCode());
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
        assertEquals(404, Codes.serverStatus(live.getQrcodeId()));

        shadowOf(main).receiveResult(request, 101, shadowOf(detail).getResultIntent());
        assertTrue(main.findViewById(R.id.tv_no_history).isShown());
    }
}

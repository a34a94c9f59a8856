/*
 * Checks how the History list shows saved codes: order, titles, dates, expiry text and colour, and
 * which rows can be shared. It also checks that tapping a row opens the detail screen in its valid
 * or expired form, and that an empty history shows a placeholder. Records are created through
 * Codes.create against the server setUp starts, and Codes.expire makes one of them expired. Rows
 * come newest first, so the last code created sits at index 0.
 */
package com.zalretec.qrcodepocket;

import static com.zalretec.qrcodepocket.Codes.date;
import static com.zalretec.qrcodepocket.Codes.row;
import static com.zalretec.qrcodepocket.Codes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    /**
     * Reads the expiry text's colour, which encodes state: red for expired, black for a dated live
     * code, green for permanent, as asserted below.
     */
    private static int colour(View row) {
        return ((TextView) row.findViewById(R.id.tv_history_endtime)).getCurrentTextColor();
    }

    @Test
    public void listsNewestFirstWithTitleDatesAndExpiry() {
        HistoryInfo phone = Codes.create(2, 0, R.id.et_code_phone, "10086");
        HistoryInfo sms = Codes.create(3, R.id.btn_dialog_one, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi");
        // Created last and then expired, so it becomes row 0.
        Codes.expire(Codes.create(4, R.id.btn_dialog_two, R.id.et_card_name, "Alexandra Smithson", R.id.et_card_phone, "555"));
        MainActivity main = Codes.openHistory().get();
        assertEquals(3, Codes.list(main).getAdapter().getItemCount());

        View card = row(main, 0);
        // A long card name is cut to its first 12 characters for the title.
        assertEquals("Alexandra Sm", text(card, R.id.tv_history_title));
        assertEquals("Expired", text(card, R.id.tv_history_endtime));
        assertEquals(Color.parseColor("#D32F2F"), colour(card));
        // Expired codes offer no share icon.
        assertEquals(View.GONE, card.findViewById(R.id.iv_history_share).getVisibility());

        View live = row(main, 1);
        assertEquals("13800138000", text(live, R.id.tv_history_title));
        // Start time is shown to the minute, the expiry only as a date.
        assertEquals(date("yyyy-MM-dd HH:mm", sms.getEffectTime()), text(live, R.id.tv_history_starttime));
        assertEquals("Expired on " + date("yyyy-MM-dd", sms.getFaidTime()), text(live, R.id.tv_history_endtime));
        assertEquals(Color.BLACK, colour(live));

        View permanent = row(main, 2);
        assertEquals("10086", text(permanent, R.id.tv_history_title));
        assertEquals(date("yyyy-MM-dd HH:mm", phone.getEffectTime()), text(permanent, R.id.tv_history_starttime));
        assertEquals("Permanent", text(permanent, R.id.tv_history_endtime));
        assertEquals(Color.parseColor("#1E8E3E"), colour(permanent));
        assertEquals(View.VISIBLE, permanent.findViewById(R.id.iv_history_share).getVisibility());
    }

    @Test
    public void tapOpensDetailValidOrExpired() {
        Codes.create(3, R.id.btn_dialog_one, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi");
        // Created second, so the expired phone code is row 0 and the SMS code row 1.
        HistoryInfo old = Codes.expire(Codes.create(2, R.id.btn_dialog_one, R.id.et_code_phone, "10010"));
        ActivityController<MainActivity> controller = Codes.openHistory();
        MainActivity main = controller.get();

        TestSupport.click(row(main, 0).findViewById(R.id.csl_history));
        Intent next = shadowOf(main).peekNextStartedActivity();
        // Extra type 1 selects the expired layout, type 0 the valid one.
        assertEquals(1, next.getIntExtra("type", -1));
        assertEquals(old.getSaveTime(), ((HistoryInfo) next.getSerializableExtra("historyInfo")).getSaveTime());
        QrDetailActivity expired = TestSupport.startNext(main, QrDetailActivity.class);
        assertEquals(View.VISIBLE, expired.findViewById(R.id.csl_detail_failed).getVisibility());
        assertEquals(View.VISIBLE, expired.findViewById(R.id.btn_failed_active).getVisibility());

        // Cycles MainActivity through pause and resume, as returning from the detail screen would,
        // before the second tap.
        controller.pause().resume();
        TestSupport.click(row(main, 1).findViewById(R.id.csl_history));
        assertEquals(0, shadowOf(main).peekNextStartedActivity().getIntExtra("type", -1));
        QrDetailActivity valid = TestSupport.startNext(main, QrDetailActivity.class);
        assertEquals(View.VISIBLE, valid.findViewById(R.id.csl_detail_effective).getVisibility());
        assertEquals(View.VISIBLE, valid.findViewById(R.id.btn_edit_content).getVisibility());
    }

    @Test
    public void emptyHistoryShowsPlaceholder() {
        MainActivity main = Codes.openHistory().get();
        // isShown is true only if the placeholder and all its parents are visible.
        assertTrue(main.findViewById(R.id.tv_no_history).isShown());
        assertEquals(View.GONE, Codes.list(main).getVisibility());
    }
}

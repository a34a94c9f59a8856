/*
 * Exercises editing a live SMS code through its detail and editor screens, and re-activating an
 * expired code, with the test server started before each test. Each screen is started from the
 * intent its parent queued, and each result is replayed into the parent with receiveResult. The
 * edits are then checked in turn in the detail view, the stored HistoryInfo and the History row.
 * The first test writes the stored code picture to a temp file and sets zbar.scan.image to its
 * path before tapping scan. It then expects an SMS intent built from the edited values; tearDown
 * clears the property.
 */
package com.zalretec.qrcodepocket;

import static com.zalretec.qrcodepocket.Codes.row;
import static com.zalretec.qrcodepocket.Codes.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.activity.QrFailedActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

/** Jobs 10 and 11: a live code edited from its detail screen, an expired one re-activated. */
@RunWith(RobolectricTestRunner.class)
public class EditLiveCodeTest {

    @Before
    public void setUp() {
        TestSupport.startServer();
    }

    @After
    public void tearDown() {
        // Cleared so a later test's scan doesn't pick up this run's temp picture.
        System.clearProperty("zbar.scan.image");
    }

    /** Taps the first History row; returns the detail screen's intent it started. */
    private static Intent openDetail(MainActivity main) {
        TestSupport.click(row(main, 0).findViewById(R.id.csl_history));
        // Peeked so the intent stays queued for the next start and can later be paired with the
        // detail screen's result.
        return shadowOf(main).peekNextStartedActivity();
    }

    @Test
    public void editedSmsReachesServerDetailListAndScan() throws IOException {
        Codes.create(3, R.id.btn_dialog_one, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi");
        MainActivity main = Codes.openHistory().get();
        Intent detailRequest = openDetail(main);
        QrDetailActivity detail = TestSupport.startNext(main, QrDetailActivity.class);
        TestSupport.click(detail.findViewById(R.id.btn_edit_content));
        Intent editRequest = shadowOf(detail).peekNextStartedActivity();
        QrFailedActivity editor = TestSupport.startNext(detail, QrFailedActivity.class);
        EditText number = editor.findViewById(R.id.tv_detail_msg);
        EditText content = editor.findViewById(R.id.et_detail_msg_content);
        // The editor opens filled from the stored record.
        assertEquals("hi", content.getText().toString());

        // A message of only a space must be rejected with a toast while the editor stays open.
        content.setText(" ");
        TestSupport.click(editor.findViewById(R.id.btn_failed_save));
        assertEquals("Please fill in the required fields", ShadowToast.getTextOfLatestToast());
        assertFalse(editor.isFinishing());

        number.setText("10086");
        content.setText("see you at 8");
        TestSupport.click(editor.findViewById(R.id.btn_failed_save));
        // Saving goes through the server, so the editor closing is awaited before reading its
        // result code.
        TestSupport.waitFor(editor::isFinishing);
        assertEquals(101, shadowOf(editor).getResultCode());
        // The detail screen must redraw the message from the editor's returned result.
        shadowOf(detail).receiveResult(editRequest, 101, shadowOf(editor).getResultIntent());
        assertEquals("see you at 8", text(detail.findViewById(R.id.csl_detail_msg), R.id.et_detail_msg_content));
        List<HistoryInfo> stored = DataSupport.findAll(HistoryInfo.class);
        assertEquals(1, stored.size());
        // The edit updates the one existing record rather than adding another.
        assertEquals("see you at 8", stored.get(0).getSmgContent());

        // Leaving detail also reports 101, which makes History refresh the row with the new
        // number.
        TestSupport.click(detail.findViewById(R.id.iv_complete_back));
        assertEquals(101, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detailRequest, 101, null);
        assertEquals("10086", text(row(main, 0), R.id.tv_history_title));

        // Holds the saved PNG for the scan and is deleted when the JVM exits.
        File picture = File.createTempFile("code", ".png");
        picture.deleteOnExit();
        Files.write(picture.toPath(), stored.get(0).getCode());
        System.setProperty("zbar.scan.image", picture.getPath());
        // Granted so the scan and the SMS step don't stop at a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.SEND_SMS);
        TestSupport.click(main.findViewById(R.id.iv_home_scan));
        // The scan result arrives asynchronously; polls until some activity start is queued.
        TestSupport.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent sms = shadowOf(main).getNextStartedActivity();
        // The scanned code must yield an SMS compose intent to the edited number carrying the
        // edited text.
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals("smsto:10086", sms.getDataString());
        assertEquals("see you at 8", sms.getStringExtra("sms_body"));
    }

    /**
     * Re-activating an expired SMS code with the first option must keep its server id and content,
     * give it a new save time, and set its expiry about 30 days after confirming.
     */
    @Test
    public void expiredCodeReactivatedFor30DaysReplacesItsRecord() {
        HistoryInfo old = Codes.expire(Codes.create(3, R.id.btn_dialog_three, R.id.et_code_msg, "13800138000", R.id.et_code_msg_content, "hi"));
        MainActivity main = Codes.openHistory().get();
        Intent detailRequest = openDetail(main);
        // Extra type 1 is what History sends for an expired code.
        assertEquals(1, detailRequest.getIntExtra("type", -1));
        QrDetailActivity detail = TestSupport.startNext(main, QrDetailActivity.class);

        TestSupport.click(detail.findViewById(R.id.btn_failed_active));
        Dialog picker = ShadowDialog.getLatestDialog();
        TestSupport.click(picker.findViewById(R.id.btn_dialog_one));
        // Taken just before confirming, as the base for the expected expiry.
        long confirmed = System.currentTimeMillis();
        TestSupport.click(picker.findViewById(R.id.iv_pop_select));
        TestSupport.waitFor(() -> detail.findViewById(R.id.btn_failed_active).getVisibility() == View.GONE);

        List<HistoryInfo> stored = DataSupport.findAll(HistoryInfo.class);
        assertEquals(1, stored.size());
        HistoryInfo renewed = stored.get(0);
        // A new save time with the same server id shows the stored record was replaced, not just
        // extended.
        assertNotEquals(old.getSaveTime(), renewed.getSaveTime());
        assertEquals(old.getQrcodeId(), renewed.getQrcodeId());
        assertEquals("hi", renewed.getSmgContent());
        // Expiry must be 30 * Codes.DAY after the confirm time, within a 60000 ms delta for the
        // gap between the two clock readings.
        assertEquals(confirmed + 30 * Codes.DAY, renewed.getFaidTime(), 60000);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.csl_detail_effective).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.csl_detail_failed).getVisibility());
        TestSupport.click(detail.findViewById(R.id.btn_edit_content));
        // The detail screen must pass on the renewed record rather than the expired copy it was
        // opened with.
        HistoryInfo edited = (HistoryInfo) shadowOf(detail).getNextStartedActivity().getSerializableExtra("historyInfo");
        assertEquals(renewed.getSaveTime(), edited.getSaveTime());

        detail.onBackPressed();
        assertEquals(101, shadowOf(detail).getResultCode());
        shadowOf(main).receiveResult(detailRequest, 101, null);
        // After the result, the History row shows the new expiry date.
        assertEquals("Expired on " + Codes.date("yyyy-MM-dd", renewed.getFaidTime()), text(row(main, 0), R.id.tv_history_endtime));
    }
}

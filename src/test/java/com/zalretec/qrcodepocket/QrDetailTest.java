/*
 * Opens QrDetailActivity directly on hand-built static records, bypassing the creation flow, and
 * checks what each record type displays. record encodes the content with QRCodeEncoder into a
 * 200-pixel black-on-white PNG and fills the fields a stored record needs. open saves the record
 * and starts the detail screen with type 0. flip taps the title and advances the main looper by
 * 500 ms, so delayed work from the tap has run before visibilities are read.
 */
package com.zalretec.qrcodepocket;

import static com.zalretec.qrcodepocket.Codes.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.time.Duration;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

@RunWith(RobolectricTestRunner.class)
public class QrDetailTest {

    /** A saved static record of the type with a real code picture, as QrCompleteActivity stores it. */
    private static HistoryInfo record(int type, String content) {
        // No logo bitmap is passed, so the picture is a plain code.
        Bitmap code = QRCodeEncoder.syncEncodeQRCode(content, 200, Color.BLACK, Color.WHITE, null);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        code.compress(Bitmap.CompressFormat.PNG, 100, png);
        HistoryInfo info = new HistoryInfo();
        info.setType(type);
        info.setCode(png.toByteArray());
        // An empty server id, as stored for the static code in DeleteCodeTest.
        info.setQrcodeId("");
        info.setEffectTime(System.currentTimeMillis());
        // Save time is kept as the millisecond clock written as a string.
        info.setSaveTime(System.currentTimeMillis() + "");
        return info;
    }

    /** The detail screen as HistoryAdapter opens it for a valid code. */
    private static QrDetailActivity open(HistoryInfo info) {
        // Saved first, so the record exists in the database as it would for a row tapped in
        // History.
        info.save();
        return Robolectric.buildActivity(QrDetailActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), QrDetailActivity.class)
                .putExtra("historyInfo", info).putExtra("type", 0)).setup().get();
    }

    private static void flip(QrDetailActivity detail) {
        TestSupport.click(detail.findViewById(R.id.tv_code_title));
        // Advances the paused main looper by 500 ms so work the tap scheduled with a delay gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void smsShowsNumberTextCaptionAndFlipsBetweenCodeAndContent() {
        HistoryInfo sms = record(3, "SMSTO:10086:balance");
        sms.setCodeSmg("10086");
        sms.setSmgContent("balance");
        sms.setAddText("Ask me");
        // Parses to Color.RED, which the caption colour is checked against below.
        sms.setAddTextColor("#FF0000");
        QrDetailActivity detail = open(sms);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.csl_detail_msg).getVisibility());
        View screen = detail.getWindow().getDecorView();
        assertEquals("10086", text(screen, R.id.tv_detail_msg));
        assertEquals("balance", text(screen, R.id.et_detail_msg_content));
        TextView caption = detail.findViewById(R.id.tv_complete_text);
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals("Ask me", caption.getText().toString());
        assertEquals(Color.RED, caption.getCurrentTextColor());

        // The first flip swaps the code panel for the content panel and retitles the header to
        // offer the code.
        flip(detail);
        TextView title = detail.findViewById(R.id.tv_code_title);
        assertEquals("View QR code", title.getText().toString());
        assertEquals(View.GONE, detail.findViewById(R.id.csl_detail_code).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.csl_detail_text).getVisibility());

        // A second flip restores the code panel and the original title.
        flip(detail);
        assertEquals("QR code content", title.getText().toString());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.csl_detail_code).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.csl_detail_text).getVisibility());
    }

    @Test
    public void cardShowsItsFilledRowsOnly() {
        // The address is set empty and the remark never set, so both rows must be hidden while the
        // filled company row shows.
        HistoryInfo card = record(4, "BEGIN:VCARD\nVERSION:3.0\nN:Ann\nTEL:555\nORG:Acme\nEND:VCARD");
        card.setCardName("Ann");
        card.setCardPhone("555");
        card.setCardCompany("Acme");
        card.setCardAddr("");
        QrDetailActivity detail = open(card);

        assertEquals(View.VISIBLE, detail.findViewById(R.id.csl_detail_card).getVisibility());
        View screen = detail.getWindow().getDecorView();
        assertEquals("Ann", text(screen, R.id.et_card_name));
        assertEquals("555", text(screen, R.id.et_card_phone));
        assertEquals("Acme", text(screen, R.id.et_card_company));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_detail_card_company).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_detail_card_addr).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.rl_detail_card_remark).getVisibility());
    }
}

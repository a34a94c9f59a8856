/*
 * Drives the completion screen returned by CreateCodeTest.makePhoneCode through its colour, logo
 * and caption sub-screens under Robolectric. Each test checks that every choice reaches both the
 * preview and the newest saved HistoryInfo. open taps a button on the shared completion activity,
 * checks which activity the started intent targets, and builds that activity from the same intent.
 * confirm taps the sub-screen's confirm button and replays its result into the completion
 * activity. The request field carries the intent between the two calls, so each confirm must
 * follow the open that set it.
 */
package com.zalretec.qrcodepocket;

import static com.zalretec.qrcodepocket.CreateCodeTest.decode;
import static com.zalretec.qrcodepocket.CreateCodeTest.newestRecord;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalretec.qrcodepocket.activity.AddCodeLogoActivity;
import com.zalretec.qrcodepocket.activity.AddCodeTextActivity;
import com.zalretec.qrcodepocket.activity.CustomQrActivity;
import com.zalretec.qrcodepocket.activity.QrCompleteActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomiseCodeTest {
    /**
     * Completion screen under test; each test assigns it before calling open or confirm.
     */
    private QrCompleteActivity done;
    /**
     * Intent of the sub-screen last started by open, reused by confirm so receiveResult is matched
     * to that request.
     */
    private Intent request;

    /** Taps the completion screen's button and starts the screen it asked for. */
    private <T extends Activity> T open(int buttonId, Class<T> screen) {
        TestSupport.click(done.findViewById(buttonId));
        // getNextStartedActivityForResult takes the entry off Robolectric's queue, so a later open
        // sees only starts made after this one.
        request = shadowOf(done).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), request.getComponent().getClassName());
        // Building from the captured intent hands the sub-screen the extras the completion screen
        // sent; idling then runs posted work so its views are ready before any click.
        T started = Robolectric.buildActivity(screen, request).setup().get();
        TestSupport.idle();
        return started;
    }

    /** Taps the screen's confirm button and hands its result back, as Android would. */
    private void confirm(Activity screen) {
        TestSupport.click(screen.findViewById(R.id.iv_custom_select));
        // Proves the confirm tap ended the screen rather than being ignored.
        assertTrue(screen.isFinishing());
        // Robolectric does not deliver results by itself; passing the sub-screen's own code and
        // intent gives the completion screen what Android would hand to onActivityResult.
        shadowOf(done).receiveResult(request, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static void tapSwatch(Activity screen, int listId, int position) {
        RecyclerView list = screen.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a row that hasn't been laid out, so an
        // off-screen position makes this throw.
        TestSupport.click(list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rl_item_color));
    }

    private static Bitmap picture(byte[] png) {
        return BitmapFactory.decodeByteArray(png, 0, png.length);
    }

    /**
     * Looks for an exact ARGB match over every pixel, so blended or anti-aliased shades don't
     * count; 0xFF005BC8 is alpha FF with RGB 005BC8.
     */
    private static boolean hasColour(byte[] png, int colour) {
        Bitmap bitmap = picture(png);
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        for (int pixel : pixels) {
            if (pixel == colour) return true;
        }
        return false;
    }

    @Test
    public void coloursLogoAndCaptionFollowIntoPreviewAndRecord() throws Exception {
        done = CreateCodeTest.makePhoneCode("13800138000");
        // Establishes that the record saved for the new code already holds a code picture before
        // anything is customised.
        newestRecord(r -> r.getCode() != null);

        CustomQrActivity colours = open(R.id.btn_complete_color, CustomQrActivity.class);
        tapSwatch(colours, R.id.rc_scene, 14); // #005BC8
        confirm(colours);
        // Swatch 14 must be written into the stored picture, seen as opaque 0xFF005BC8 pixels in
        // the saved code.
        newestRecord(r -> hasColour(r.getCode(), 0xFF005BC8));

        AddCodeLogoActivity logo = open(R.id.btn_complete_logo, AddCodeLogoActivity.class);
        TestSupport.click(logo.findViewById(R.id.iv_logo_wechat));
        confirm(logo);
        // Taken from the logo screen's own result so the saved logo can be compared byte for byte
        // at the end.
        byte[] logoBytes = shadowOf(logo).getResultIntent().getByteArrayExtra("codeLogo");
        assertEquals(View.VISIBLE, done.findViewById(R.id.iv_complete_logo).getVisibility());

        AddCodeTextActivity caption = open(R.id.btn_complete_caption, AddCodeTextActivity.class);
        ((EditText) caption.findViewById(R.id.et_add_text)).setText("Call me");
        tapSwatch(caption, R.id.rc_text_color, 5); // #C80000
        confirm(caption);
        TextView shown = done.findViewById(R.id.tv_complete_text);
        assertEquals("Call me", shown.getText().toString());
        // 0xFFC80000 is the opaque form of the swatch colour that is stored as the string
        // "#C80000" below.
        assertEquals(0xFFC80000, shown.getCurrentTextColor());
        assertEquals(View.VISIBLE, shown.getVisibility());

        HistoryInfo record = newestRecord(r -> "Call me".equals(r.getAddText()));
        // Customising rewrites the one record made for this code instead of adding more.
        assertEquals(1, DataSupport.findAll(HistoryInfo.class).size());
        assertEquals("#C80000", record.getAddTextColor());
        assertArrayEquals(logoBytes, record.getLogoCode());
        Bitmap code = picture(record.getCode());
        // After recolouring and the logo overlay the code must still decode to the same tel:
        // content.
        assertEquals("tel:13800138000", decode(code));
        assertTrue(hasColour(record.getCode(), 0xFF005BC8));
        Bitmap logoPicture = picture(logoBytes);
        // The logo is expected to sit over the code's centre, so the two centre pixels must be
        // equal.
        assertEquals(logoPicture.getPixel(logoPicture.getWidth() / 2, logoPicture.getHeight() / 2),
                code.getPixel(code.getWidth() / 2, code.getHeight() / 2));
    }

    /**
     * Picking an icon, then opening the gallery and cancelling it, must leave the icon as the
     * confirmed logo.
     */
    @Test
    public void cancelledGalleryKeepsTheChosenIcon() throws Exception {
        done = CreateCodeTest.makePhoneCode("13800138000");
        AddCodeLogoActivity logo = open(R.id.btn_complete_logo, AddCodeLogoActivity.class);
        TestSupport.click(logo.findViewById(R.id.iv_logo_wechat));
        TestSupport.click(logo.findViewById(R.id.iv_logo_custom));
        Intent gallery = shadowOf(logo).getNextStartedActivityForResult().intent;
        // A cancelled pick carries no data, hence the null intent.
        shadowOf(logo).receiveResult(gallery, Activity.RESULT_CANCELED, null);
        confirm(logo);
        // A chosen logo is expected to return 103, whereas removing the logo returns 104.
        assertEquals(103, shadowOf(logo).getResultCode());
        Bitmap chosen = picture(shadowOf(logo).getResultIntent().getByteArrayExtra("codeLogo"));
        Bitmap wechat = BitmapFactory.decodeResource(logo.getResources(), R.mipmap.icon_logo_wechat);
        // Centre pixels are compared rather than bytes, so different encodings of the same icon
        // still match.
        assertEquals(wechat.getPixel(wechat.getWidth() / 2, wechat.getHeight() / 2),
                chosen.getPixel(chosen.getWidth() / 2, chosen.getHeight() / 2));
    }

    /**
     * A logo is added and confirmed, then removed with the none option; the record must lose its
     * logo bytes and keep a readable code.
     */
    @Test
    public void choosingNoLogoTakesTheLogoAway() throws Exception {
        done = CreateCodeTest.makePhoneCode("13800138000");
        AddCodeLogoActivity logo = open(R.id.btn_complete_logo, AddCodeLogoActivity.class);
        TestSupport.click(logo.findViewById(R.id.iv_logo_alipay));
        confirm(logo);
        // Proves the first logo was stored, so the null check later shows removal and not a logo
        // that was never saved.
        newestRecord(r -> r.getLogoCode() != null);

        AddCodeLogoActivity none = open(R.id.btn_complete_logo, AddCodeLogoActivity.class);
        TestSupport.click(none.findViewById(R.id.iv_logo_none));
        confirm(none);
        assertEquals(104, shadowOf(none).getResultCode());
        // GONE rather than INVISIBLE, so the removed logo takes no space in the preview.
        assertEquals(View.GONE, done.findViewById(R.id.iv_complete_logo).getVisibility());
        HistoryInfo record = newestRecord(r -> r.getLogoCode() == null);
        assertEquals("tel:13800138000", decode(record.getCode()));
        assertNull(record.getLogoCode());
    }
}

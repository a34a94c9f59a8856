/*
 * Robolectric tests that make QR codes through the Create grid and check what lands in the LitePal
 * history store. openForm taps a grid item on a fresh MainActivity and follows it to
 * QrCodeActivity. A filled form is submitted with the create button for a static code, or through
 * the live-code picker dialog for a live one. The test then follows to QrCompleteActivity, waits
 * for the newest HistoryInfo record and decodes its stored PNG with ZXing. Live codes depend on
 * TestSupport's server and on a connected network.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.zalretec.qrcodepocket.activity.QrCodeActivity;
import com.zalretec.qrcodepocket.activity.QrCompleteActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class CreateCodeTest {

    @Before
    public void setUp() {
        // Starts TestSupport's server before each test, for the requests a live code makes.
        TestSupport.startServer();
    }

    /** Taps the Create grid's item (0 phone, 1 SMS, 2 card, 3 Wi-Fi) on a new main screen. */
    static QrCodeActivity openForm(int position) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idles the main looper so the grid is laid out; until then
        // findViewHolderForAdapterPosition finds no holder and the click below would fail.
        TestSupport.idle();
        RecyclerView grid = main.findViewById(R.id.rc_home_create);
        TestSupport.click(grid.findViewHolderForAdapterPosition(position).itemView);
        return TestSupport.startNext(main, QrCodeActivity.class);
    }

    static void type(android.app.Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static QrCompleteActivity makePhoneCode(String phone) {
        QrCodeActivity form = openForm(0);
        type(form, R.id.et_code_phone, phone);
        TestSupport.click(form.findViewById(R.id.btn_code_create));
        // A valid static code finishes the form before QrCompleteActivity is followed.
        assertTrue(form.isFinishing());
        return TestSupport.startNext(form, QrCompleteActivity.class);
    }

    /** Waits until the newest record matches, then returns it. */
    static HistoryInfo newestRecord(Predicate<HistoryInfo> condition) {
        // The record may be written after the next screen starts, so the test polls. The condition
        // tells a fresh record from an older one; for example, r.getType() == 5 waits past the
        // earlier phone record.
        TestSupport.waitFor(() -> {
            List<HistoryInfo> all = DataSupport.findAll(HistoryInfo.class);
            return !all.isEmpty() && condition.test(all.get(all.size() - 1));
        });
        List<HistoryInfo> all = DataSupport.findAll(HistoryInfo.class);
        return all.get(all.size() - 1);
    }

    /**
     * Decodes the QR content from the bitmap's ARGB pixels; if the bitmap holds no readable code,
     * ZXing throws and the test fails.
     */
    static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(w, h, pixels)))).getText();
    }

    /**
     * Decodes the PNG bytes that a record keeps as its code.
     */
    static String decode(byte[] png) throws Exception {
        return decode(BitmapFactory.decodeByteArray(png, 0, png.length));
    }

    @Test
    public void staticPhoneAndWifiCodesAreShownAndLandInHistory() throws Exception {
        QrCompleteActivity phoneDone = makePhoneCode("13800138000");
        HistoryInfo phone = newestRecord(r -> true);
        // Type numbers as the app stores them: the phone form gives 2, SMS gives 3 and Wi-Fi gives
        // 5.
        assertEquals(2, phone.getType());
        assertEquals("13800138000", phone.getCodePhone());
        assertEquals(R.mipmap.icon_home_phone, phone.getImgSrc());
        assertFalse(phone.isLiveCode());
        // A static code has no expiry, so its faid time stays 0.
        assertEquals(0, phone.getFaidTime());
        assertEquals("tel:13800138000", decode(phone.getCode()));
        ImageView preview = phoneDone.findViewById(R.id.iv_qr_code);
        // The preview on screen is decoded as well as the stored PNG, and both hold the same tel:
        // text.
        assertEquals("tel:13800138000", decode(((BitmapDrawable) preview.getDrawable()).getBitmap()));

        QrCodeActivity wifiForm = openForm(3);
        type(wifiForm, R.id.et_code_wifi, "Home;Net");
        type(wifiForm, R.id.et_code_wifi_pwd, "pa:ss");
        TestSupport.click(wifiForm.findViewById(R.id.btn_code_create));
        TestSupport.startNext(wifiForm, QrCompleteActivity.class);
        HistoryInfo wifi = newestRecord(r -> r.getType() == 5);
        assertEquals("Home;Net", wifi.getWifiName());
        assertEquals("pa:ss", wifi.getWifiPwd());
        assertEquals(R.mipmap.icon_home_wifi, wifi.getImgSrc());
        // In the Wi-Fi QR format, ';' and ':' in the name and password are escaped with a
        // backslash, so "Home;Net" becomes Home\;Net and "pa:ss" becomes pa\:ss; the doubled
        // backslashes in the Java literal stand for single ones.
        assertEquals("WIFI:T:WPA;S:Home\\;Net;P:pa\\:ss;;", decode(wifi.getCode()));
        // Two records for two codes, so neither screen saved a duplicate.
        assertEquals(2, DataSupport.findAll(HistoryInfo.class).size());
    }

    @Test
    public void emptyRequiredFieldIsRefusedWithAMessage() {
        QrCodeActivity phone = openForm(0);
        TestSupport.click(phone.findViewById(R.id.btn_code_create));
        assertEquals(phone.getString(R.string.create_field_empty), ShadowToast.getTextOfLatestToast());
        assertFalse(phone.isFinishing());
        assertNull(shadowOf(phone).getNextStartedActivity());

        QrCodeActivity wifi = openForm(3);
        type(wifi, R.id.et_code_wifi, "Home");
        TestSupport.click(wifi.findViewById(R.id.rl_create_live_code));
        // The count of 2 includes the phone form's earlier toast, so the Wi-Fi form with an empty
        // password also refuses with a toast, opens no picker and starts nothing.
        assertEquals(2, ShadowToast.shownToastCount());
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(wifi).getNextStartedActivity());
    }

    /**
     * Fills the SMS form with a number and content, opens the live-code picker, chooses
     * btn_dialog_two and confirms; the next test expects an expiry of about seven days from this
     * choice.
     */
    private static QrCodeActivity pickSevenDaysForSms() {
        QrCodeActivity form = openForm(1);
        type(form, R.id.et_code_msg, "10086");
        type(form, R.id.et_code_msg_content, "hello");
        TestSupport.click(form.findViewById(R.id.rl_create_live_code));
        Dialog picker = ShadowDialog.getLatestDialog();
        TestSupport.click(picker.findViewById(R.id.btn_dialog_two));
        TestSupport.click(picker.findViewById(R.id.iv_pop_select));
        return form;
    }

    @Test
    public void liveSmsCodeForSevenDaysEncodesTheServersUrl() throws Exception {
        QrCodeActivity form = pickSevenDaysForSms();
        // Taken right after confirming, so the expected expiry is measured from the moment the
        // code is created.
        long now = System.currentTimeMillis();
        TestSupport.waitFor(form::isFinishing);
        QrCompleteActivity done = TestSupport.startNext(form, QrCompleteActivity.class);
        String url = done.getIntent().getStringExtra("qr_url");
        // A live code's QR holds the server page URL with the record's qrcodeId, not the SMS text
        // itself.
        assertTrue(url, url.startsWith(AppConstant.bfyH5Url + "?qrcodeId="));

        HistoryInfo live = newestRecord(r -> true);
        assertTrue(live.isLiveCode());
        assertEquals(3, live.getType());
        assertEquals("10086", live.getCodeSmg());
        assertEquals("hello", live.getSmgContent());
        assertFalse(live.getQrcodeId().isEmpty());
        assertTrue(url.contains("qrcodeId=" + live.getQrcodeId()));
        // Calendar days: a daylight-saving change may move it by an hour.
        assertEquals(now + TimeUnit.DAYS.toMillis(7), live.getFaidTime(), TimeUnit.MINUTES.toMillis(61));
        // The stored PNG decodes to the same URL that QrCompleteActivity received.
        assertEquals(url, decode(live.getCode()));
    }

    @Test
    public void liveCodeWithoutNetworkIsRefusedWithAMessage() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active NetworkInfo the device counts as offline, so the live-code request is
        // refused.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        QrCodeActivity form = pickSevenDaysForSms();
        assertEquals(form.getString(R.string.net_error), ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        // Nothing was saved, and the form stays open.
        assertTrue(DataSupport.findAll(HistoryInfo.class).isEmpty());
    }
}

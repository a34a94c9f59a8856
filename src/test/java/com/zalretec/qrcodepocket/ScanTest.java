/*
 * Robolectric tests that tap MainActivity's scan button with a QR picture made in the test, then
 * check the activity or Wi-Fi network that follows. Live codes are created through SplashPresenter
 * against the server from TestSupport.startServer, and the url it returns is the text encoded into
 * the picture. scan() writes that picture to a temporary PNG, stores its path in the
 * "zbar.scan.image" system property and taps iv_home_scan. started() waits for the resulting
 * intent. tearDown clears the property and the RxJava hooks so nothing carries over into the next
 * test.
 */
package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.util.Pair;

import com.zalretec.qrcodepocket.activity.MyWebViewActivity;
import com.zalretec.qrcodepocket.mvp.contract.SplashContract;
import com.zalretec.qrcodepocket.mvp.presenter.SplashPresenter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWifiManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.function.Consumer;

import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    private MainActivity main;

    @Before
    public void setUp() {
        TestSupport.startServer();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.SEND_SMS);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Only tamperedLiveCodeGetsNoResult sets the io scheduler handler. Without this reset, the
        // trampoline scheduler would stay in force for later tests in the same JVM.
        System.clearProperty("zbar.scan.image");
        RxJavaPlugins.reset();
    }

    /** Makes a live code on the server as QrCodeActivity does, and returns the url it encodes. */
    private static String liveCode(Consumer<SplashPresenter> create) {
        // The one-element array lets the anonymous view hand the url out of the callback. waitFor
        // idles the main looper until onCreateNext has filled the array, and it fails after 15
        // seconds.
        String[] url = new String[1];
        // showDialog and hideDialog are no-ops here. Only onCreateNext matters, and its qrcodeId
        // argument is ignored.
        create.accept(new SplashPresenter(new SplashContract.View() {
            @Override
            public void onCreateNext(String code, String qrcodeId) {
                url[0] = code;
            }

            @Override
            public void showDialog() {
            }

            @Override
            public void hideDialog() {
            }
        }));
        TestSupport.waitFor(() -> url[0] != null);
        return url[0];
    }

    /** Puts a picture of the code before the scanner and taps scan. */
    private void scan(String content) throws IOException {
        // The picture is 400 px, black on white, with no logo. It is written as PNG, a lossless
        // format, so the quality value 100 has no effect.
        Bitmap picture = QRCodeEncoder.syncEncodeQRCode(content, 400, Color.BLACK, Color.WHITE, null);
        File png = File.createTempFile("code", ".png");
        png.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(png)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.setProperty("zbar.scan.image", png.getPath());
        TestSupport.click(main.findViewById(R.id.iv_home_scan));
    }

    private Intent started() {
        Intent[] next = new Intent[1];
        // The intent is stored in the array inside the condition because getNextStartedActivity
        // consumes it. Polling like this covers the case where the result is posted back to the
        // main looper after io-thread work.
        TestSupport.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null);
        return next[0];
    }

    @Test
    public void livePhoneCodeOpensTheDialler() throws IOException {
        // A phone code must open the dialler with ACTION_DIAL, not place a call, and the tel uri
        // must carry the number.
        scan(liveCode(p -> p.callPhone("13800138000")));
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:13800138000"), dial.getData());
    }

    @Test
    public void liveSmsCodeOpensTheSmsScreen() throws IOException {
        // The number goes into the smsto uri, and the message text goes into the sms_body extra.
        scan(liveCode(p -> p.sendMsg("13900139000", "table 4 ready")));
        Intent sms = started();
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:13900139000"), sms.getData());
        assertEquals("table 4 ready", sms.getStringExtra("sms_body"));
    }

    @Test
    public void liveCardCodeAddsAContact() throws IOException {
        // The call passes six fields. The address is not checked on the insert intent; the other
        // five fields are.
        scan(liveCode(p -> p.getCardCode("Ann Lee", "13700137000", "1 Main St", "Acme", "Chef", "vegan")));
        Intent insert = started();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Ann Lee", insert.getStringExtra("name"));
        assertEquals("13700137000", insert.getStringExtra("phone"));
        assertEquals("Acme", insert.getStringExtra("company"));
        assertEquals("Chef", insert.getStringExtra("job_title"));
        assertEquals("vegan", insert.getStringExtra("notes"));
    }

    @Test
    public void liveWifiCodeJoinsThatNetwork() throws IOException {
        // This is the shadow of the application's WifiManager. The network the app enables is read
        // back from it once getLastEnabledNetwork is set.
        ShadowWifiManager wifi = shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        scan(liveCode(p -> p.getWifiCode("Cafe-5G", "espresso1")));
        TestSupport.waitFor(() -> wifi.getLastEnabledNetwork() != null);
        Pair<Integer, Boolean> joined = wifi.getLastEnabledNetwork();
        // The first value of the pair is the network id, which retrieves the stored configuration.
        WifiConfiguration network = wifi.getWifiConfiguration(joined.first);
        // SSID and preSharedKey are expected wrapped in double quotes, as WifiConfiguration needs
        // for plain-text values.
        assertEquals("\"Cafe-5G\"", network.SSID);
        assertEquals("\"espresso1\"", network.preSharedKey);
    }

    @Test
    public void liveOpenWifiCodeJoinsWithoutPassword() throws IOException {
        ShadowWifiManager wifi = shadowOf((WifiManager) main.getApplicationContext().getSystemService(Context.WIFI_SERVICE));
        // An empty password must give an open network, with KeyMgmt.NONE allowed and WPA_PSK not
        // allowed.
        scan(liveCode(p -> p.getWifiCode("Library-Guest", "")));
        TestSupport.waitFor(() -> wifi.getLastEnabledNetwork() != null);
        WifiConfiguration network = wifi.getWifiConfiguration(wifi.getLastEnabledNetwork().first);
        assertEquals("\"Library-Guest\"", network.SSID);
        assertTrue(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.NONE));
        assertFalse(network.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK));
    }

    @Test
    public void plainAddressOpensTheWebPage() throws IOException {
        // A plain https address is not a live code. It must open MyWebViewActivity with the
        // address in the "url" extra.
        scan("https://example.com/menu.html");
        MyWebViewActivity page = TestSupport.startNext(main, MyWebViewActivity.class);
        assertEquals("https://example.com/menu.html", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void tamperedLiveCodeGetsNoResult() throws IOException {
        String url = liveCode(p -> p.callPhone("13600136000"));
        // The query runs on the calling thread, so its answer is in when the tap returns.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
        // Putting 0 in front of the id turns, for example, qrcodeId=ab12 into qrcodeId=0ab12,
        // which is an id the server never issued.
        scan(url.replace("qrcodeId=", "qrcodeId=0"));
        // No waitFor is needed here, because the trampoline scheduler finishes the query before
        // the click returns. A null intent therefore means nothing was started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}

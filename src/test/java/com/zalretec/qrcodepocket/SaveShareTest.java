/*
 * Robolectric tests that check that one phone-number code reaches the album and the share chooser
 * from three places: the completion screen, the detail screen and the share icon of the first
 * history row. setUp creates the code through CreateCodeTest.makePhoneCode, opens MainActivity and
 * clicks rbt_main_cycle before any test reads rc_history. Each check decodes the saved or shared
 * picture back to text and compares it with "tel:13800138000". Storage permission is granted in
 * setUp, and only the refusal test takes it away again.
 */
package com.zalretec.qrcodepocket;

import static com.zalretec.qrcodepocket.CreateCodeTest.decode;
import static com.zalretec.qrcodepocket.CreateCodeTest.newestRecord;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalretec.qrcodepocket.activity.QrCompleteActivity;
import com.zalretec.qrcodepocket.activity.QrDetailActivity;
import com.zalretec.qrcodepocket.utils.AppConstant;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * Both storage permissions. setUp grants them as a pair, and the refusal test denies the same
     * pair.
     */
    private static final String[] STORAGE =
            {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    /**
     * The completion screen that makePhoneCode ends on. completionScreenSavesThePictureToTheAlbum
     * saves from it directly.
     */
    private QrCompleteActivity done;
    private MainActivity main;

    @Before
    public void setUp() {
        // This runs before the code is made, so external storage sits two folders above
        // AppConstant.SAVE_REAL_PATH. The folder the app writes to and the folder album() lists
        // are then the same in every test.
        TestSupport.useOneExternalStorage();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        done = CreateCodeTest.makePhoneCode("13800138000");
        newestRecord(r -> r.getCode() != null);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.click(main.findViewById(R.id.rbt_main_cycle));
    }

    /**
     * This reads a view from the row at adapter position 0. findViewHolderForAdapterPosition
     * returns null when that row is not laid out, so the list must already show the record.
     */
    private View historyRow(int id) {
        RecyclerView list = main.findViewById(R.id.rc_history);
        return list.findViewHolderForAdapterPosition(0).itemView.findViewById(id);
    }

    /**
     * Tapping the row asks for QrDetailActivity, which startNext builds from that intent. The main
     * looper is then idled until iv_qr_code has a drawable, so callers save or share a picture
     * that is already shown.
     */
    private QrDetailActivity openDetail() {
        TestSupport.click(historyRow(R.id.csl_history));
        QrDetailActivity detail = TestSupport.startNext(main, QrDetailActivity.class);
        ImageView code = detail.findViewById(R.id.iv_qr_code);
        TestSupport.waitFor(() -> code.getDrawable() != null);
        return detail;
    }

    /**
     * listFiles gives null when the folder does not exist yet, and that case becomes an empty
     * list. The list is always mutable because saveToAlbum calls removeAll on it.
     */
    private static List<File> album() {
        File[] files = new File(AppConstant.SAVE_REAL_PATH).listFiles();
        return files == null ? new ArrayList<>() : new ArrayList<>(Arrays.asList(files));
    }

    /** Reads the picture the started share chooser hands on, through the app's FileProvider. */
    private static String sharedCode(Activity from) throws Exception {
        // getNextStartedActivity consumes the intent. Each share tap can therefore be read only
        // once.
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.zalretec.qrcodepocket.fileprovider", uri.getAuthority());
        // The stream is opened through the ContentResolver with the content uri, not a file path,
        // so the FileProvider mapping is part of what is tested.
        try (InputStream in = from.getContentResolver().openInputStream(uri)) {
            return decode(BitmapFactory.decodeStream(in));
        }
    }

    /** Taps the save button and decodes the one picture it added to the album. */
    private static String saveToAlbum(Activity screen) throws Exception {
        // The album folder is shared by every test in the run, so earlier tests may have left
        // pictures in it. Comparing the listing before and after the tap isolates the single file
        // this tap added.
        List<File> before = album();
        TestSupport.click(screen.findViewById(R.id.btn_complete_save));
        List<File> saved = album();
        saved.removeAll(before);
        assertEquals(1, saved.size());
        assertEquals(screen.getString(R.string.save_success), ShadowToast.getTextOfLatestToast());
        return decode(BitmapFactory.decodeFile(saved.get(0).getPath()));
    }

    @Test
    public void completionScreenSavesThePictureToTheAlbum() throws Exception {
        assertEquals("tel:13800138000", saveToAlbum(done));
    }

    @Test
    public void detailScreenSavesThePictureToTheAlbumAndSharesIt() throws Exception {
        QrDetailActivity detail = openDetail();
        assertEquals("tel:13800138000", saveToAlbum(detail));

        // btn_code_create on the detail screen is expected to start the share chooser that
        // sharedCode reads.
        TestSupport.click(detail.findViewById(R.id.btn_code_create));
        assertEquals("tel:13800138000", sharedCode(detail));
    }

    @Test
    public void historyShareIconSharesTheCodesPicture() throws Exception {
        // The share icon on the first history row shares the picture straight from MainActivity,
        // so the chooser is read from main.
        TestSupport.click(historyRow(R.id.iv_history_share));
        assertEquals("tel:13800138000", sharedCode(main));
    }

    @Test
    public void refusedStorageSavesNothingAndIsNotAskedTwice() {
        // This reverses the grant from setUp before the detail screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(STORAGE);
        QrDetailActivity detail = openDetail();
        int before = album().size();
        TestSupport.click(detail.findViewById(R.id.btn_complete_save));
        // The first save tap shows the permission dialog, and the test cancels it. getShownDialogs
        // counts every dialog shown during the test, so a count of 1 means the second tap asked
        // nothing. The unchanged album count shows that neither tap saved a file.
        TestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_permission_cancel));
        TestSupport.click(detail.findViewById(R.id.btn_complete_save));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(before, album().size());
    }
}

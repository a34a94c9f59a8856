package com.zalretec.qrcodepocket;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalretec.qrcodepocket.activity.QrCodeActivity;
import com.zalretec.qrcodepocket.activity.QrCompleteActivity;
import com.zalretec.qrcodepocket.bean.HistoryInfo;
import com.zalretec.qrcodepocket.utils.AppConstant;

import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/** Codes made through the app's own screens, and the History tab they land in. */
final class Codes {
    static final long DAY = 24 * 60 * 60 * 1000L;

    private Codes() {
    }

    /**
     * Fills QrCodeActivity's form for the type (view id, text pairs), then makes a static code
     * (pickerButton 0) or a live one with that expiry button; returns the record QrCompleteActivity saved.
     */
    static HistoryInfo create(int type, int pickerButton, Object... idsAndTexts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QrCodeActivity.class).putExtra("type", type);
        QrCodeActivity form = Robolectric.buildActivity(QrCodeActivity.class, intent).setup().get();
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) form.findViewById((Integer) idsAndTexts[i])).setText((String) idsAndTexts[i + 1]);
        }
        if (pickerButton == 0) {
            TestSupport.click(form.findViewById(R.id.btn_code_create));
        } else {
            TestSupport.click(form.findViewById(R.id.rl_create_live_code));
            Dialog picker = ShadowDialog.getLatestDialog();
            TestSupport.click(picker.findViewById(pickerButton));
            TestSupport.click(picker.findViewById(R.id.iv_pop_select));
            TestSupport.waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        }
        int before = DataSupport.findAll(HistoryInfo.class).size();
        TestSupport.startNext(form, QrCompleteActivity.class);
        TestSupport.waitFor(() -> DataSupport.findAll(HistoryInfo.class).size() > before);
        List<HistoryInfo> all = DataSupport.findAll(HistoryInfo.class);
        return all.get(all.size() - 1);
    }

    /** Moves a stored record's term into the past, as if its expiry had passed. */
    static HistoryInfo expire(HistoryInfo info) {
        info.setEffectTime(System.currentTimeMillis() - 2 * DAY);
        info.setFaidTime(System.currentTimeMillis() - DAY);
        info.save();
        return info;
    }

    /** MainActivity with its History tab chosen. */
    static ActivityController<MainActivity> openHistory() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.click(main.get().findViewById(R.id.rbt_main_cycle));
        return main;
    }

    static RecyclerView list(MainActivity main) {
        return main.findViewById(R.id.rc_history);
    }

    /** The row view at the position, laid out. */
    static View row(MainActivity main, int position) {
        RecyclerView list = list(main);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return holder.itemView;
    }

    static String date(String pattern, long time) {
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** HTTP status of the server's page for the live code: 200 while it knows the code, 404 after. */
    static int serverStatus(String qrcodeId) {
        try {
            return ((HttpURLConnection) new URL(AppConstant.bfyH5Url + "?qrcodeId=" + qrcodeId).openConnection()).getResponseCode();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}

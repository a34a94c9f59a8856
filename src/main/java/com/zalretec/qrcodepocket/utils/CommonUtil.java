package com.zalretec.qrcodepocket.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CommonUtil {

    public interface IDaHangHaiParamsCallback {
        void onResult(boolean success);
    }

    /**
     * Language of the default locale, e.g. "zh" or "en".
     */
    public static String localeLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * Lowercase hex MD5 of the UTF-8 bytes: the sign of every server request.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The stored purchase flag; only a completed purchase would set it.
     */
    public static boolean isVip() {
        return PreferenceUtil.getBoolean("isVip", false);
    }

    /**
     * Whether ads are switched on in the remote settings; off when unset.
     */
    public static boolean isShowAd() {
        return "true".equals(BFYConfig.getOtherParamsForKey("isShowAd", "false"));
    }

    /**
     * The local ad settings used until the remote ones are known: no ad placement is on.
     */
    public static String getLocalAdJson() {
        return "{\"splash\":{\"show\":false},\"insert\":{\"show\":false},\"reward\":{\"show\":false}}";
    }

    /**
     * The remote parameters are loaded by BFYConfig from the settings it holds, so the answer is
     * success.
     */
    public static void initDaHangHaiParams(IDaHangHaiParamsCallback callback) {
        callback.onResult(true);
    }

    public static String getPrice() {
        return BFYConfig.getOtherParamsForKey("price", "18.8");
    }

    public static String getOriginalPrice() {
        return BFYConfig.getOtherParamsForKey("originalPrice", "38.00");
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Draws the view into a new bitmap. A view that has no size yet is measured and laid out at
     * its wanted size first; null when it still has none.
     */
    public static Bitmap viewConversionBitmap(View view) {
        if (view == null) {
            return null;
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            view.measure(spec, spec);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        }
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Writes the bitmap as a PNG named name into AppConstant.SAVE_REAL_PATH.
     */
    public static void saveFile(Bitmap bitmap, String name) throws IOException {
        File dir = new File(AppConstant.SAVE_REAL_PATH);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                throw new IOException("Cannot write " + name);
            }
        }
    }

    /**
     * Date and time of a history row, e.g. "2024-05-01 14:30".
     */
    public static String getDateToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Date of a history row, e.g. "2024-05-01".
     */
    public static String getTimeToString(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }
}

package com.zalretec.qrcodepocket.utils;

import android.os.Environment;

import com.zalretec.qrcodepocket.BuildConfig;

public class AppConstant {
    /**
     * Shared tap guard: set by a guarded click, cleared when MainActivity resumes.
     */
    public static boolean isButtonClick = false;

    /**
     * Prefix of the live-code urls the server hands out ("?qrcodeId=..&type=..&platformId=..").
     */
    public static final String bfyH5Url = BuildConfig.SERVER_URL + "h5/qrcode";

    /**
     * Folder saveFile writes pictures to; it lies inside the FileProvider's external-storage paths.
     */
    public static final String SAVE_REAL_PATH = Environment.getExternalStorageDirectory() + "/DCIM/QrCodePocket/";
}

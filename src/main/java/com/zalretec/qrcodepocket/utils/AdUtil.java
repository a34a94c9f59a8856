package com.zalretec.qrcodepocket.utils;

import android.app.Activity;
import android.view.ViewGroup;

public class AdUtil {
    /**
     * No ad service is linked, so no splash ad shows and the callback goes straight on.
     */
    public static void showSplashAd(Activity activity, ViewGroup container, boolean vip, AdConfig.SplashCallBack callBack) {
        callBack.skipNextPager();
    }
}

package com.zalretec.qrcodepocket.utils;

public class AdConfig {
    public interface SplashCallBack {
        /**
         * The splash ad is over (or none showed): go on to the next screen.
         */
        void skipNextPager();
    }
}

package com.zalretec.qrcodepocket;

/** Build constants (aapt makes no BuildConfig, so it is written by hand). */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.zalretec.qrcodepocket";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0.0";
    public static final String relyVersion = "1.0.0";
    // The app's server: this setting points the app at its server on this machine.
    public static final String SERVER_URL = "http://127.0.0.1:18931/";

    private BuildConfig() {
    }
}

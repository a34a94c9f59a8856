/*
 * Reads and writes int, boolean and string settings in one private SharedPreferences file, fetched
 * through the App instance on every call. Each put opens its own editor and applies it, so the
 * value is readable at once and is written to disk in the background.
 */
package com.zalretec.qrcodepocket.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.zalretec.qrcodepocket.application.App;

/**
 * The app's settings, kept in one SharedPreferences file of the Application.
 */
public class PreferenceUtil {
    private static final String FILE_NAME = "qrcodepocket";

    /**
     * Relies on App.getInstance() returning the running Application whenever a setting is read or
     * written.
     */
    private static SharedPreferences getPreferences() {
        return App.getInstance().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return getPreferences().getInt(key, defValue);
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getPreferences().getBoolean(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return getPreferences().getString(key, defValue);
    }

    public static void put(String key, int value) {
        getPreferences().edit().putInt(key, value).apply();
    }

    public static void put(String key, boolean value) {
        getPreferences().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        getPreferences().edit().putString(key, value).apply();
    }
}

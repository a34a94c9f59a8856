// Stand-in for the bafenyi SDK's BFYConfig (the maker's platform SDK): keeps the values the app
// gives init(); the remote parameters come from the bundled bfy_settings.properties instead.
package com.bafenyi.zh.bafenyilib.config;

import android.app.Application;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

public class BFYConfig {

    private static final String SETTINGS = "/bfy_settings.properties";
    private static Properties settings;
    private static String appName, packageName, appId, appSecret, versionName, versionCode, channel;
    private static Application application;

    public static void init(String appName, String packageName, String appId, String appSecret,
                            String versionName, String versionCode, String channel, Application application) {
        BFYConfig.appName = appName;
        BFYConfig.packageName = packageName;
        BFYConfig.appId = appId;
        BFYConfig.appSecret = appSecret;
        BFYConfig.versionName = versionName;
        BFYConfig.versionCode = versionCode;
        BFYConfig.channel = channel;
        BFYConfig.application = application;
    }

    public static String getOtherParamsForKey(String key, String defaultValue) {
        return settings().getProperty(key, defaultValue);
    }

    /** The latest version code on offer; the app's own when the settings name none. */
    public static String getUpdateVersion() {
        return settings().getProperty("updateVersion", versionCode);
    }

    public static String getAppVersionCode() {
        return versionCode;
    }

    public static String getAdServer() {
        return settings().getProperty("adServer", "");
    }

    public static boolean getTenseCity() {
        return Boolean.parseBoolean(settings().getProperty("tenseCity", "false"));
    }

    public static String getAppName() {
        return appName;
    }

    public static String getPackageName() {
        return packageName;
    }

    /**
     * Read once, on first use, and then cached. A missing properties file leaves the settings
     * empty, so each getter quietly returns its default instead of a value from the SDK's server.
     */
    private static synchronized Properties settings() {
        if (settings == null) {
            Properties loaded = new Properties();
            try (InputStream in = BFYConfig.class.getResourceAsStream(SETTINGS)) {
                if (in != null) loaded.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException("cannot read " + SETTINGS, e);
            }
            settings = loaded;
        }
        return settings;
    }
}

// Stand-in for the bafenyi SDK's BFYMethod (the maker's platform SDK): pages named in the bundled
// bfy_settings.properties are opened with Intents, the update check compares the settings'
// version with the app's, and the usage report is not sent.
package com.bafenyi.zh.bafenyilib;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.bafenyi.zh.bafenyilib.config.BFYConfig;
import com.bafenyi.zh.bafenyilib.util.Enum;

public class BFYMethod {

    private static boolean phoneState;

    public static void openUrl(Activity activity, Enum.UrlType type) {
        String key = type == Enum.UrlType.UrlTypeUserAgreement ? "urlUserAgreement"
                : type == Enum.UrlType.UrlTypePrivacy ? "urlPrivacy" : "urlFeedBack";
        view(activity, BFYConfig.getOtherParamsForKey(key, ""));
    }

    public static void share(Activity activity) {
        String appName = BFYConfig.getAppName();
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, appName)
                .putExtra(Intent.EXTRA_TEXT, appName + " " + BFYConfig.getOtherParamsForKey("urlShare", ""));
        activity.startActivity(Intent.createChooser(send, appName));
    }

    /** The app's page in a market app, else its page on the web. */
    public static void score(Activity activity) {
        String packageName = BFYConfig.getPackageName();
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        if (market.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(market);
        } else {
            view(activity, BFYConfig.getOtherParamsForKey("urlScore", "") + packageName);
        }
    }

    /** ShowUpdateTypeNone unless the settings name a version code above the app's. */
    public static void getUpdateType(boolean silent, boolean manual, BFYMethodListener.GetUpdateTypeCallback callback) {
        boolean newer = Integer.parseInt(BFYConfig.getUpdateVersion()) > Integer.parseInt(BFYConfig.getAppVersionCode());
        callback.onResult(newer ? Enum.ShowUpdateType.ShowUpdateTypeUpdate : Enum.ShowUpdateType.ShowUpdateTypeNone);
    }

    /** Opens the download page of the latest version. */
    public static void updateApk(Activity activity) {
        view(activity, BFYConfig.getOtherParamsForKey("urlUpdate", ""));
    }

    public static void getTenseCity(String appId, String appSecret, String channel,
                                    BFYMethodListener.ITenseCityCallback callback) {
        callback.onShowResult(true, BFYConfig.getTenseCity(),
                BFYConfig.getOtherParamsForKey("tenseCityTitle", ""),
                BFYConfig.getOtherParamsForKey("tenseCityTips", ""));
    }

    public static void setPhoneState(boolean state) {
        phoneState = state;
    }

    /** The usage report goes nowhere in this stand-in. */
    public static void report(Activity activity, String extra) {
    }

    public static String getRelyVersion(String relyVersion) {
        return relyVersion;
    }

    private static void view(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
}

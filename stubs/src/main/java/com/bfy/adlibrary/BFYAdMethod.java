// Stand-in for the bfy ad library's BFYAdMethod: ads are not rebuilt. initAd only marks the library
// initialised, and no ad is ever shown: callers go on as when no ad is available.
package com.bfy.adlibrary;

import android.app.Activity;
import android.content.Context;

import com.bfy.adlibrary.impl.FullScreenVideoAdCallback;

public class BFYAdMethod {

    public static final int NO_AD_CODE = -1;
    private static boolean initialised;

    /** The name, flags and ad settings choose ad sources, which this stand-in has none of. */
    public static void initAd(Context context, String appName, boolean firstFlag, String adJson, boolean secondFlag) {
        initialised = true;
    }

    public static boolean isNotInitAd() {
        return !initialised;
    }

    public static boolean isTTInit() {
        return initialised;
    }

    public static void showFullScreenVideoAd(Activity activity, String adServer, String adJson,
                                             FullScreenVideoAdCallback callback) {
        callback.error(false, "no ad", NO_AD_CODE);
    }
}

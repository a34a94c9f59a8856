/*
 * Builds a WaitDialog with the given message for the activity without showing it; the caller shows
 * and dismisses it.
 */
package com.zalretec.qrcodepocket.wighet;

import android.app.Activity;

import com.zalretec.qrcodepocket.view.WaitDialog;

public class DialogHelper {
    public static WaitDialog getWaitDialog(Activity activity, String message) {
        return new WaitDialog(activity, message);
    }
}

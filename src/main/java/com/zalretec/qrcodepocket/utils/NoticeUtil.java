/*
 * Shows the first-run notice and checks permissions. The notice dismisses itself and then routes
 * the agree button to onKnow and the refuse button to onRefused; checkPermission asks
 * ContextCompat about each permission in turn and stops at the first one not granted.
 */
package com.zalretec.qrcodepocket.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.zalretec.qrcodepocket.R;

public class NoticeUtil {

    /**
     * The first-run notice with the terms and privacy text. It cannot be dismissed except by
     * agreeing (onKnow) or refusing (onRefused).
     */
    public static void showNoticeDialog(Activity activity, DialogClickInterface clickInterface) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_notice);
        // Back presses and outside taps leave the dialog open, so the choice stays pending until a
        // button is pressed.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.tv_notice_agree).setOnClickListener(v -> {
            dialog.dismiss();
            clickInterface.onKnow();
        });
        dialog.findViewById(R.id.tv_notice_refuse).setOnClickListener(v -> {
            dialog.dismiss();
            clickInterface.onRefused();
        });
        dialog.show();
    }

    /**
     * True when every permission is granted.
     */
    public static boolean checkPermission(Context context, String[] permissions) {
        // An empty array returns true, because there is nothing left to deny.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}

/*
 * Asks for runtime permissions in two steps. A dialog first shows the reason; on OK a headless
 * PermissionFragment is attached to the activity to make the system request and receive its
 * answer. The fragment holds the request code and callback, checks the code when the answer
 * arrives, removes itself and reports one granted flag. Cancel reports false without asking the
 * system.
 */
package com.zalretec.qrcodepocket.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.zalretec.qrcodepocket.R;

public class MyPermissionUtil {

    public interface IHomePermissionCallback {
        void onResult(boolean granted);
    }

    /**
     * Says why the permissions are needed; on OK asks the system for them through a headless
     * fragment of the activity and reports whether all were granted. Cancel reports false.
     */
    public static void permissionRequest(Context context, int requestCode, String reason, String[] permissions,
                                         IHomePermissionCallback callback) {
        // The context must be a FragmentActivity; any other context throws ClassCastException
        // here.
        FragmentActivity activity = (FragmentActivity) context;
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_permission);
        // Back presses and outside taps do not close the dialog, so the callback is reached only
        // through one of the two buttons.
        dialog.setCancelable(false);
        ((TextView) dialog.findViewById(R.id.tv_permission_reason)).setText(reason);
        dialog.findViewById(R.id.tv_permission_ok).setOnClickListener(v -> {
            dialog.dismiss();
            PermissionFragment fragment = new PermissionFragment();
            fragment.requestCode = requestCode;
            fragment.callback = callback;
            FragmentManager fm = activity.getSupportFragmentManager();
            // The commit is synchronous, so the fragment is already attached to the activity when
            // requestPermissions is called on it next.
            fm.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss();
            fragment.requestPermissions(permissions, requestCode);
        });
        dialog.findViewById(R.id.tv_permission_cancel).setOnClickListener(v -> {
            dialog.dismiss();
            callback.onResult(false);
        });
        dialog.show();
    }

    /**
     * Receives the system's answer and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        static final String TAG = "MyPermissionUtil";
        /**
         * Copied from the caller before the request, so the answer can be matched and routed back.
         */
        int requestCode;
        IHomePermissionCallback callback;

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // Results carrying another request code are ignored, and the fragment stays in place.
            if (requestCode != this.requestCode) {
                return;
            }
            // An empty result array counts as not granted; otherwise one denial is enough to make
            // the answer false.
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            // The fragment removes itself before the callback runs, so each request adds and
            // removes its own fragment.
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (callback != null) {
                callback.onResult(granted);
            }
        }
    }
}

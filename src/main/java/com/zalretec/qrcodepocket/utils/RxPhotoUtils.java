package com.zalretec.qrcodepocket.utils;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;

public class RxPhotoUtils {
    /**
     * Opens the gallery to pick one image; the picked Uri comes back as the result's data.
     */
    public static void openLocalImage(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        activity.startActivityForResult(intent, requestCode);
    }
}

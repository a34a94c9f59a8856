package com.zalretec.qrcodepocket.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.zalretec.qrcodepocket.R;

/**
 * A waiting dialog: a progress indicator with a message, kept up while a request runs.
 */
public class WaitDialog extends Dialog {

    public WaitDialog(Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_wait);
        setCanceledOnTouchOutside(false);
        ((TextView) findViewById(R.id.tv_wait_message)).setText(message);
    }
}

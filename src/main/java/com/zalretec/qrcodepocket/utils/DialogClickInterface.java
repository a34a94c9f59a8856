package com.zalretec.qrcodepocket.utils;

/**
 * Answers of the first-run notice: agree or refuse.
 */
public interface DialogClickInterface {
    void onKnow();

    void onRefused();
}

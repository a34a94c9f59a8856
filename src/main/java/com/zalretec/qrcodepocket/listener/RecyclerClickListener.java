/*
 * Callback for list rows, passing either a row's text or raw bytes.
 */
package com.zalretec.qrcodepocket.listener;

public interface RecyclerClickListener {

    void onRecyclerClickListener(String text);

    void onRecyclerShare(byte[] bytes);

}

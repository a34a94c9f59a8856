// Stand-in for the bfy ad library's FullScreenVideoAdCallback: what a full-screen video ad reports.
package com.bfy.adlibrary.impl;

public interface FullScreenVideoAdCallback {
    void error(boolean b, String message, int code);

    void onRewardSuccessShow();

    void OnClose();
}

package com.zalretec.qrcodepocket.bean;

/**
 * Reply of the delete call: code 0 with data "删除成功" on success, otherwise data is the reason.
 */
public class DeleteResponse {
    private int code;
    private String data;

    public int getCode() {
        return code;
    }

    public String getData() {
        return data;
    }
}

package com.zalretec.qrcodepocket.http;

/**
 * Reply of rest/comm/v1/timestamp: data is the server time in milliseconds, used as the signed
 * timeStamp of the next request.
 */
public class ResponseDate {
    private int code;
    private String msg;
    private long data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public long getData() {
        return data;
    }
}

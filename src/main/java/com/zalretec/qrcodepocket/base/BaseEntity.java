package com.zalretec.qrcodepocket.base;

/**
 * Server reply read through its "errorCode" field: {"errorCode":int, "msg":string, "data":T}.
 */
public class BaseEntity<T> {
    private int errorCode;
    private String msg;
    private T data;

    public int getErrorCode() {
        return errorCode;
    }

    public T getData() {
        return data;
    }
}

package com.zalretec.qrcodepocket.base;

/**
 * Server reply read through its "code" field: {"code":int, "msg":string, "data":T}.
 */
public class BaseInfo<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }
}

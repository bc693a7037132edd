/*
 * Generic envelope whose payload type is T; when a field is missing from the answer, code stays 0
 * and the others stay null.
 */
package com.zendavex.gmall.base_module.network.bean;

/**
 * 接口返回 {code, msg, data}，code 1000 表示成功
 */
public class BaseResponse<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

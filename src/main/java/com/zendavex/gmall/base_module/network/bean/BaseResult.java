/*
 * Same envelope as BaseResponse except that the payload is read from a field named result.
 */
package com.zendavex.gmall.base_module.network.bean;

/**
 * 接口返回 {code, msg, result}，code 1000 表示成功
 */
public class BaseResult<T> {
    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getResult() {
        return result;
    }
}

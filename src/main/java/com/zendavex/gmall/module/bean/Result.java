package com.zendavex.gmall.module.bean;

/**
 * Plain answer of the address operations: result 1 means done, msg is the server's text.
 */
public class Result {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}

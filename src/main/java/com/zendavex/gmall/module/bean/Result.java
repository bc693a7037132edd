package com.zendavex.gmall.module.bean;

/**
 * The answer of the address operations: result 1 means done, msg carries the server's message.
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

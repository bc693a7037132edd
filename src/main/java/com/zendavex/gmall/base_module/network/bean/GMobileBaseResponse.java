/*
 * Generic envelope for a JSON response: a return code string, a message and a typed data payload.
 * Field names equal the JSON keys so Gson's default name mapping can fill them.
 */
package com.zendavex.gmall.base_module.network.bean;

public class GMobileBaseResponse<T> {
    private String return_code;
    private String return_msg;
    private T data;

    public T getData() {
        return data;
    }

    public String getReturn_code() {
        return return_code;
    }

    public String getReturn_msg() {
        return return_msg;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setReturn_code(String return_code) {
        this.return_code = return_code;
    }

    public void setReturn_msg(String return_msg) {
        this.return_msg = return_msg;
    }
}

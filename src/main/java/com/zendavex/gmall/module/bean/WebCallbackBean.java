package com.zendavex.gmall.module.bean;

/**
 * What a web page hands back to the app when it closes (e.g. {"target":"order_cancel"}).
 */
public class WebCallbackBean {
    private String target;

    public String getTarget() {
        return target;
    }
}

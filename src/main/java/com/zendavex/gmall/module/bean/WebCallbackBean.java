package com.zendavex.gmall.module.bean;

/**
 * JSON a web page hands back in its result extra "data"; target names what it did (e.g.
 * "order_cancel").
 */
public class WebCallbackBean {
    private String target;

    public String getTarget() {
        return target;
    }
}

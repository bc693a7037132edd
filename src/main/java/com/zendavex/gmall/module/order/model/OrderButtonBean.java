package com.zendavex.gmall.module.order.model;

/**
 * A button under an order: url opens a page, interface_url names an operation sent to the server;
 * type picks the look.
 */
public class OrderButtonBean {
    private String name;
    private String type;
    private String url;
    private String interface_url;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getInterface_url() {
        return interface_url;
    }
}

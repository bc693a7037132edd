package com.zendavex.gmall.module.order.model;

/**
 * A line of tip text shown among the orders.
 */
public class OrderTipBean {
    private String tip;

    public OrderTipBean(String tip) {
        this.tip = tip;
    }

    public String getTip() {
        return tip;
    }
}

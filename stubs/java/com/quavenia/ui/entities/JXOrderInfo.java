package com.quavenia.ui.entities;

/**
 * Stand-in for the customer-service UI's JXOrderInfo: an order the user can send to the agent.
 */
public class JXOrderInfo {

    private final String orderId;
    private final String orderCreatTime;
    private final String orderPayPrice;
    private final String storeLogoUrl;

    public JXOrderInfo(String orderId, String orderCreatTime, String orderPayPrice,
                       String storeLogoUrl) {
        this.orderId = orderId;
        this.orderCreatTime = orderCreatTime;
        this.orderPayPrice = orderPayPrice;
        this.storeLogoUrl = storeLogoUrl;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderCreatTime() {
        return orderCreatTime;
    }

    public String getOrderPayPrice() {
        return orderPayPrice;
    }

    public String getStoreLogoUrl() {
        return storeLogoUrl;
    }
}

package com.quavenia.ui.entities;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the customer-service UI's ZhuiyiProductOrderEntity: an order with its shop, status
 * (e.g. "WAIT_BUYER_PAY", "TRADE_CLOSED"), total paid and goods lines.
 */
public class ZhuiyiProductOrderEntity {

    private final String shopName;
    private final String orderStatus;
    private final String orderTotalPay;
    private final List<ZhuiyiProductEntity> productList;

    public ZhuiyiProductOrderEntity(String shopName, String orderStatus, String orderTotalPay,
                                    List<ZhuiyiProductEntity> productList) {
        this.shopName = shopName;
        this.orderStatus = orderStatus;
        this.orderTotalPay = orderTotalPay;
        this.productList = productList != null ? productList : new ArrayList<ZhuiyiProductEntity>();
    }

    public String getShopName() {
        return shopName;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTotalPay() {
        return orderTotalPay;
    }

    public List<ZhuiyiProductEntity> getProductList() {
        return productList;
    }
}

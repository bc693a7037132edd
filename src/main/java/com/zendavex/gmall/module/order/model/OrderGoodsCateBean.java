/*
 * Holds one goods group of an order: its goods and the shop_name and tag shared by all of them.
 * setUpData copies those two values onto the group's first goods item.
 */
package com.zendavex.gmall.module.order.model;

import java.util.List;

public class OrderGoodsCateBean {
    String shop_name;
    String tag;
    /**
     * May be null or empty, and setUpData skips such a group entirely.
     */
    private List<OrderGoodsBean> normal;
    public List<OrderGoodsBean> getNormal() {
        return normal;
    }

    public String getShop_name() {
        return shop_name;
    }

    public String getTag() {
        return tag;
    }

    public void setNormal(List<OrderGoodsBean> normal) {
        this.normal = normal;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

/*
 * Holds one whole order-list response: the orders, an activity image and recommended goods.
 * OrderListFragment.setUpData passes all three to OrderAdapter.setData. Any of them may be null,
 * and setUpData still forwards them unchanged.
 */
package com.zendavex.gmall.module.order.model;

import com.zendavex.gmall.module.bean.CommonImageBean;

import java.util.List;

public class OrderData {
    private CommonImageBean act_img;
    private List<OrderBean> orders;

    private List<OrderRecommendGoodsBean> recommend_goods;

    public CommonImageBean getAct_img() {
        return act_img;
    }

    /**
     * setUpData changes the beans in this list in place, filling each order's order_goods_list.
     */
    public List<OrderBean> getOrders() {
        return orders;
    }

    public List<OrderRecommendGoodsBean> getRecommend_goods() {
        return recommend_goods;
    }

    public void setAct_img(CommonImageBean act_img) {
        this.act_img = act_img;
    }

    public void setOrders(List<OrderBean> orders) {
        this.orders = orders;
    }

    public void setRecommend_goods(List<OrderRecommendGoodsBean> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }
}

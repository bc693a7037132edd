package com.zendavex.gmall.cart_module.model;

import java.util.List;

/**
 * One promotion group of a cart module: the promotion's id (the key it is listed under), its
 * description and the goods it holds.
 */
public class ActivityBean {
    private String activityId;
    private ActivityDesc desc;
    private List<CartGoodsBean> list;

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public ActivityDesc getDesc() {
        return desc;
    }

    public void setDesc(ActivityDesc desc) {
        this.desc = desc;
    }

    public List<CartGoodsBean> getList() {
        return list;
    }

    public void setList(List<CartGoodsBean> list) {
        this.list = list;
    }
}

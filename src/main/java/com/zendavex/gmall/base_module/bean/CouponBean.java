/*
 * Read-only coupon model: all six string fields have only getters, and start and end time stay in
 * whatever text form the server sends.
 */
package com.zendavex.gmall.base_module.bean;

/**
 * 优惠券（商品详情接口返回，Gson 解析）
 */
public class CouponBean {
    private String id;
    private String name;
    private String amount;
    private String desc;
    private String start_time;
    private String end_time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAmount() {
        return amount;
    }

    public String getDesc() {
        return desc;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getEnd_time() {
        return end_time;
    }
}

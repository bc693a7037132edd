/*
 * Mutable coupon model whose eight fields are all strings; every field has a getter, and all but
 * condition_type and is_vip_only also have a setter.
 */
package com.zendavex.gmall.base_module.bean;

/**
 * 领券弹窗里的优惠券；stime/etime 照原样显示，etime 又被 CouponPopWindow 的领券上报当作秒级时间戳解析，须为数字
 */
public class CartCouponBean {
    private String coupon_id;
    private String name;
    private String amount;
    private String desc;
    private String stime;
    private String etime;
    /**
     * condition_type and is_vip_only have no setter, so only a reflective parser such as Gson can
     * fill them.
     */
    private String condition_type;
    private String is_vip_only;

    public String getCoupon_id() {
        return coupon_id;
    }

    public void setCoupon_id(String coupon_id) {
        this.coupon_id = coupon_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getStime() {
        return stime;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public String getEtime() {
        return etime;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public String getCondition_type() {
        return condition_type;
    }

    public String getIs_vip_only() {
        return is_vip_only;
    }
}

/*
 * Groups a brand's info with its new-goods list, hot-goods list and coupon list in one
 * Serializable object.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;
import java.util.List;

public class BrandDetail implements Serializable {

    private BrandInfo brand_detail;
    /**
     * new_goods and hot_goods share the HotNewGoods element type, which BrandGoodsResult also uses
     * for its list.
     */
    private List<HotNewGoods> new_goods;
    private List<HotNewGoods> hot_goods;
    /**
     * Serializing this object also serializes brand_detail and each coupon; this works because
     * BrandInfo and BrandCoupon are Serializable too. A list left null stays null.
     */
    private List<BrandCoupon> coupon_lists;

    public BrandInfo getBrand_detail() {
        return brand_detail;
    }

    public void setBrand_detail(BrandInfo brand_detail) {
        this.brand_detail = brand_detail;
    }

    public List<HotNewGoods> getNew_goods() {
        return new_goods;
    }

    public void setNew_goods(List<HotNewGoods> new_goods) {
        this.new_goods = new_goods;
    }

    public List<HotNewGoods> getHot_goods() {
        return hot_goods;
    }

    public void setHot_goods(List<HotNewGoods> hot_goods) {
        this.hot_goods = hot_goods;
    }

    public List<BrandCoupon> getCoupon_lists() {
        return coupon_lists;
    }

    public void setCoupon_lists(List<BrandCoupon> coupon_lists) {
        this.coupon_lists = coupon_lists;
    }
}

/*
 * Splits one shop's cart rows into two parts: promo holds rows grouped by promotion and normal
 * holds the rest. Either list is null when never set, so code that walks a module must check both
 * before iterating.
 */
package com.zendavex.gmall.cart_module.model;

import java.util.List;

/**
 * One module of the cart (a shop): its promotion groups and its goods outside any promotion.
 */
public class CartModule {
    private String shop_name;
    private String tag;
    private List<ActivityBean> promo;
    private List<CartGoodsBean> normal;

    public String getShop_name() {
        return shop_name;
    }

    public void setShop_name(String shop_name) {
        this.shop_name = shop_name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public List<ActivityBean> getPromo() {
        return promo;
    }

    public void setPromo(List<ActivityBean> promo) {
        this.promo = promo;
    }

    public List<CartGoodsBean> getNormal() {
        return normal;
    }

    public void setNormal(List<CartGoodsBean> normal) {
        this.normal = normal;
    }
}

/*
 * Carries the whole parsed cart. promoType maps an ActivityDesc discount_type to that type's
 * display name, so a type the map lacks looks up as null. Any list or map here is null when never
 * set; nothing copies the data or fills in defaults.
 */
package com.zendavex.gmall.cart_module.model;

import java.util.List;
import java.util.Map;

/**
 * The cart as CartApi parses it: modules (one per shop), promotion type names by discount type,
 * recommendations and invalid (expired) goods.
 */
public class CartInfoBean {
    private List<CartModule> cartModules;
    private Map<String, String> promoType;
    private List<RecomendGoodsBean> recommend_goods;
    /**
     * Invalid rows reuse CartGoodsBean, so the same getters read them.
     */
    private List<CartGoodsBean> shixiao_cart;

    public List<CartModule> getCartModules() {
        return cartModules;
    }

    public void setCartModules(List<CartModule> cartModules) {
        this.cartModules = cartModules;
    }

    public Map<String, String> getPromoType() {
        return promoType;
    }

    public void setPromoType(Map<String, String> promoType) {
        this.promoType = promoType;
    }

    public List<RecomendGoodsBean> getRecommend_goods() {
        return recommend_goods;
    }

    public void setRecommend_goods(List<RecomendGoodsBean> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }

    public List<CartGoodsBean> getShixiao_cart() {
        return shixiao_cart;
    }

    public void setShixiao_cart(List<CartGoodsBean> shixiao_cart) {
        this.shixiao_cart = shixiao_cart;
    }
}

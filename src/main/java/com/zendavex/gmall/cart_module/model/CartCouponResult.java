package com.zendavex.gmall.cart_module.model;

import com.zendavex.gmall.base_module.bean.CartCouponBean;

import java.util.List;

/**
 * Coupons that apply to the goods sent with get_coupon.
 */
public class CartCouponResult {
    private List<CartCouponBean> coupons;

    public List<CartCouponBean> getCoupons() {
        return coupons;
    }
}

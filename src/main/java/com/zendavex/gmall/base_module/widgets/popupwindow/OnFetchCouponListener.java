/*
 * Callback through which a coupon row reports a claim tap, passing the coupon's id, its position
 * and its bean.
 */
package com.zendavex.gmall.base_module.widgets.popupwindow;

import com.zendavex.gmall.base_module.bean.CartCouponBean;

/**
 * 领取优惠券回调
 */
public interface OnFetchCouponListener {
    void onFetchCoupon(String couponId,int position,CartCouponBean couponBean);
}

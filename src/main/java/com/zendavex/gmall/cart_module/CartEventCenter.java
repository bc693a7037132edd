/*
 * Relays cart goods events (spec selection, selection changes, collecting, deleting, coupon
 * requests and quantity changes) to one registered listener, and keeps a map from goods id to
 * promo type. Call init before any notify method is used. Until then, and after clear, each notify
 * call does nothing because the listener is null.
 */
package com.zendavex.gmall.cart_module;

import com.zendavex.gmall.cart_module.adapter.CartModuleAdapter;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.model.CartModule;

import java.util.List;
import java.util.Map;

public class CartEventCenter {

    /**
     * Holds only one listener, and each init call replaces the previous one.
     */
    private OnGoodsStateChangeListener listener;
    private Map<String, String> promoType;

    /**
     * Static, so one value is shared by every instance, and it starts as false.
     */
    public static boolean needRefresh;

    /**
     * After this runs, getPromoType throws a NullPointerException until setPromoType supplies a
     * map again.
     */
    public void clear() {
        this.listener = null;
        promoType = null;
    }

    /**
     * Returns null for a goods id that has no entry in the map.
     */
    public String getPromoType(String goodsId) {
        return promoType.get(goodsId);
    }

    public void init(OnGoodsStateChangeListener listener) {
        this.listener = listener;
    }

    public void notifyGetCoupon(List<String> storeIds) {
        if (listener != null)
            listener.onGetCoupon(storeIds);
    }

    public void notifyGetSpec(CartModuleAdapter adapter, CartGoodsBean bean) {
        if (listener != null) {
            listener.onGetSpec(adapter, bean);
        }
    }

    public void notifyGoodsChanged(List<CartGoodsBean> list) {
        if (listener != null) {
            listener.onGoodsSelectChanged(list);
        }
    }

    public void notifyGoodsCollect(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        if (listener != null) {
            listener.onCollectGoods(cartModule,cartGoodsBean);
        }
    }

    public void notifyGoodsDelete(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        if (listener != null) {
            listener.onDeleteGoods(cartModule, cartGoodsBean);
        }
    }

    public void notifyGoodsQtyChange(String cartId, CartGoodsBean cartGoodsBean) {
        if (listener != null) {
            listener.onGoodsQtyChange(cartId, cartGoodsBean);
        }
    }

    /**
     * Keeps the caller's map reference, so later changes the caller makes to that map show up in
     * lookups.
     */
    public void setPromoType(Map<String,String> promoTypes) {
        promoType = promoTypes;
    }

    public interface OnGoodsStateChangeListener {
        void onGetSpec(CartModuleAdapter adapter, CartGoodsBean cartGoodsBean);

        void onGoodsSelectChanged(List<CartGoodsBean> list);

        void onCollectGoods(CartModule cartModule, CartGoodsBean cartGoodsBean);

        void onDeleteGoods(CartModule cartModule, CartGoodsBean cartGoodsBean);

        void onGetCoupon(List<String> storeIds);

        void onGoodsQtyChange(String cartId, CartGoodsBean cartGoodsBean);
    }
}

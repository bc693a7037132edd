package com.zendavex.gmall.cart_module.model;

/**
 * A promotion of the cart ("extra" of a promo group, and the entries of SelectResult.promos, which
 * are the promotions whose rule the selected goods meet). discount_type is a key of the cart's
 * promo_type map.
 */
public class ActivityDesc {
    private String id;
    private String name;
    private String discount_type;
    private boolean meet;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDiscount_type() {
        return discount_type;
    }

    public boolean isMeet() {
        return meet;
    }

    public void setMeet(boolean meet) {
        this.meet = meet;
    }
}

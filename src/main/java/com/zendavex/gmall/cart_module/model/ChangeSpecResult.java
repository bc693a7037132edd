/*
 * Wraps the change_speci answer in an info object whose fields line up with CartGoodsBean's
 * setters. The types and names differ, so copying needs care: speci_id goes to goods_speci_id, and
 * qty arrives as an int but is stored as text.
 */
package com.zendavex.gmall.cart_module.model;

/**
 * Answer to change_speci: the cart line as it stands with its new spec.
 */
public class ChangeSpecResult {
    private ChangeSpecInfo info;

    public ChangeSpecInfo getInfo() {
        return info;
    }

    /**
     * Being a static nested class, it is created without an outer instance.
     */
    public static class ChangeSpecInfo {
        private String speci_id;
        private String cart_id;
        /**
         * A missing qty leaves 0.
         */
        private int qty;
        private String price;
        private String spec1_value;
        private String spec2_value;
        private String vip_discount;
        private String vip_price_type;
        /**
         * The getter is named isIs_use_vipprice after the field name.
         */
        private boolean is_use_vipprice;

        public String getSpeci_id() {
            return speci_id;
        }

        public String getCart_id() {
            return cart_id;
        }

        public int getQty() {
            return qty;
        }

        public String getPrice() {
            return price;
        }

        public String getSpec1_value() {
            return spec1_value;
        }

        public String getSpec2_value() {
            return spec2_value;
        }

        public String getVip_discount() {
            return vip_discount;
        }

        public String getVip_price_type() {
            return vip_price_type;
        }

        public boolean isIs_use_vipprice() {
            return is_use_vipprice;
        }
    }
}

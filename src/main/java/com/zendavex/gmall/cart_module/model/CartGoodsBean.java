/*
 * Holds one cart row as the server sends it, plus four layout-only fields. Server values are kept
 * as text, so callers parse qty, price and the flags themselves. Fields without setters can only
 * be filled when the object is parsed. The setters for cart_id, goods_speci_id, qty, price, spec
 * values and the VIP fields match what ChangeSpecResult.ChangeSpecInfo returns, so a row can be
 * updated in place.
 */
package com.zendavex.gmall.cart_module.model;

/**
 * One cart line (one spec of one goods). qty and selected ("1"/"0") are text, is_vip is "Y"/"N",
 * qianggou_etime is the seconds left of a flash sale (0: none). title, lastOne, belongPromo and
 * activityDesc are set by CartModuleLayout when it flattens a module into rows.
 */
public class CartGoodsBean {
    private String cart_id;
    private String goods_id;
    private String goods_speci_id;
    private String goods_name;
    private String b_img;
    /**
     * qty and price need parsing before any arithmetic. Integer.parseInt or Double.parseDouble
     * throws NumberFormatException on blank or non-numeric text.
     */
    private String qty;
    private String price;
    private String spec1_value;
    private String spec2_value;
    private String selected;
    /**
     * pay_way, mix_cash, mix_point and pure_point stay as the server's text and have no setters.
     */
    private String pay_way;
    private String mix_cash;
    private String mix_point;
    private String pure_point;
    private String is_vip;
    private String vip_price_type;
    private String vip_discount_show;
    /**
     * This is the only numeric server field. It stays 0, the no-flash-sale value, when never set.
     */
    private long qianggou_etime;

    /**
     * These four hold layout state, not server data. They stay false or null until
     * CartModuleLayout sets them.
     */
    private boolean title;
    private boolean lastOne;
    private boolean belongPromo;
    private ActivityDesc activityDesc;

    public String getCart_id() {
        return cart_id;
    }

    public void setCart_id(String cart_id) {
        this.cart_id = cart_id;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_speci_id() {
        return goods_speci_id;
    }

    public void setGoods_speci_id(String goods_speci_id) {
        this.goods_speci_id = goods_speci_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getB_img() {
        return b_img;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getSelected() {
        return selected;
    }

    /**
     * This replaces the text flag; reading it back compares against "1" and "0", not a boolean.
     */
    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getPay_way() {
        return pay_way;
    }

    public String getMix_cash() {
        return mix_cash;
    }

    public String getMix_point() {
        return mix_point;
    }

    public String getPure_point() {
        return pure_point;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }

    public String getVip_discount_show() {
        return vip_discount_show;
    }

    public void setVip_discount_show(String vip_discount_show) {
        this.vip_discount_show = vip_discount_show;
    }

    public long getQianggou_etime() {
        return qianggou_etime;
    }

    public boolean isTitle() {
        return title;
    }

    public void setTitle(boolean title) {
        this.title = title;
    }

    public boolean isLastOne() {
        return lastOne;
    }

    public void setLastOne(boolean lastOne) {
        this.lastOne = lastOne;
    }

    public boolean isBelongPromo() {
        return belongPromo;
    }

    public void setBelongPromo(boolean belongPromo) {
        this.belongPromo = belongPromo;
    }

    public ActivityDesc getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(ActivityDesc activityDesc) {
        this.activityDesc = activityDesc;
    }
}

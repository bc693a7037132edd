/*
 * One class holds the fields of two server lists. Fields of the list an instance did not come from
 * stay null, so callers read only the set that matches its source. Every value, including price,
 * qty, rate and is_use_vip_price, is text. There are no setters, so only parsing fills the fields.
 */
package com.zendavex.gmall.cart_module.model;

/**
 * A goods of a promotion's make-up list (a_id, a_name, m_img, rate, VIP price fields) or of the
 * make-up result (goods_name, img, qty).
 */
public class MakeupGoodsBean {
    private String a_id;
    private String a_name;
    private String goods_name;
    private String img;
    private String m_img;
    private String price;
    private String qty;
    private String rate;
    private String is_use_vip_price;
    private String vip_discount_show;
    private String vip_price_type;

    public String getA_id() {
        return a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getM_img() {
        return m_img;
    }

    public String getPrice() {
        return price;
    }

    public String getQty() {
        return qty;
    }

    public String getRate() {
        return rate;
    }

    public String getIs_use_vip_price() {
        return is_use_vip_price;
    }

    public String getVip_discount_show() {
        return vip_discount_show;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }
}

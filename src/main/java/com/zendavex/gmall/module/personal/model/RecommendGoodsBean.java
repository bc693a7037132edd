/*
 * Six String fields with matching getters and setters and no checks; all start null. Price-like
 * values stay as text, so any sorting or arithmetic must parse them first and handle null or
 * non-numeric input there.
 */
package com.zendavex.gmall.module.personal.model;

public class RecommendGoodsBean {
    private String discount;
    private String goods_name;
    private String id;
    /**
     * price and show_price are separate fields; nothing here derives one from the other.
     */
    private String price;
    private String s_img;
    private String show_price;

    public String getDiscount() {
        return discount;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getS_img() {
        return s_img;
    }

    public String getShow_price() {
        return show_price;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }
}

/*
 * Holds one recommended product shown with the order list. OrderData carries a list of them, and
 * setUpData forwards that list unchanged to OrderAdapter.setData. Every field, price included, is
 * kept as a string with no parsing or checks.
 */
package com.zendavex.gmall.module.order.model;

public class OrderRecommendGoodsBean {
    private String discount;
    private String goods_id;
    private String goods_name;
    /**
     * Holds one of two image fields; s_img is the other.
     */
    private String img_url;
    /**
     * Holds one of two price fields; show_price is the other. Nothing here relates them to each
     * other or to discount.
     */
    private String price;
    private String s_img;
    private String show_price;
    private String url;

    public String getDiscount() {
        return discount;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg_url() {
        return img_url;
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

    public String getUrl() {
        return url;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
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

    public void setUrl(String url) {
        this.url = url;
    }
}

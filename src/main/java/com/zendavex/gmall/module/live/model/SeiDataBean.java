/*
 * Setters exist only for type, text, img, url and random_value, and getters only for goods_name,
 * img, show_price and url. An outgoing message is therefore filled through the setters, while
 * goods_name and show_price can only come from parsing.
 */
package com.zendavex.gmall.module.live.model;

/**
 * 直播 SEI 消息：type 为 "danmu" 时 text 是弹幕内容；商品卡片带 goods_name、img、show_price、url。
 * Gson 转成 JSON 后作为 DanmuRequest 的内容发给服务器。
 */
public class SeiDataBean {
    private String type;
    private String text;
    private String img;
    private String url;
    private String random_value;
    private String goods_name;
    private String show_price;

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getUrl() {
        return url;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setRandom_value(String random_value) {
        this.random_value = random_value;
    }
}

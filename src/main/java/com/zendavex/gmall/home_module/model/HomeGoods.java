package com.zendavex.gmall.home_module.model;

import java.io.Serializable;

/**
 * One cell of the home goods grid: a product card, or an image ad when type is "img" (then scale,
 * width over height, sizes the cell and url is the ad's page). Serializable: passed in fragment
 * arguments.
 */
public class HomeGoods implements Serializable {

    private String id;
    private String goods_name;
    private String img;
    private String price;
    private float scale;
    private String type;
    private String url;

    public String getId() {
        return id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getImg() {
        return img;
    }

    public String getPrice() {
        return price;
    }

    public float getScale() {
        return scale;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

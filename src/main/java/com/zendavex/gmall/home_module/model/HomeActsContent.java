/*
 * Describes one entry in a HomeActs list: a type string plus goods, an image list, a single image,
 * a URL and two scale values. Which parts are filled depends on the data, not on this class.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeActsContent {

    private String url;
    private String type;
    /**
     * goods and imgs are returned by reference, and each may be null or empty regardless of the
     * other.
     */
    private List<HomeGoods> goods;
    private String price_display_type;
    private List<HomePureImg> imgs;
    /**
     * scale_banner and scale_img are primitive doubles, so an unset value reads as 0.0. A height
     * computed as width times scale then collapses, for example 750 * 0.0 = 0, so a zero scale
     * needs handling before layout.
     */
    private double scale_banner;
    private double scale_img;
    private String img;

    public List<HomeGoods> getGoods() {
        return goods;
    }

    public String getImg() {
        return img;
    }

    public List<HomePureImg> getImgs() {
        return imgs;
    }

    public String getPrice_display_type() {
        return price_display_type;
    }

    public double getScale_banner() {
        return scale_banner;
    }

    public double getScale_img() {
        return scale_img;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setGoods(List<HomeGoods> goods) {
        this.goods = goods;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgs(List<HomePureImg> imgs) {
        this.imgs = imgs;
    }

    public void setPrice_display_type(String price_display_type) {
        this.price_display_type = price_display_type;
    }

    public void setScale_banner(double scale_banner) {
        this.scale_banner = scale_banner;
    }

    public void setScale_img(double scale_img) {
        this.scale_img = scale_img;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

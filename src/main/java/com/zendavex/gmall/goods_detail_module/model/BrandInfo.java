/*
 * Describes one brand in detail: id, country code and country name, brand name, logo and image,
 * url, two intro texts and two count-like values. All are Strings with pass-through accessors. The
 * class is Serializable and fills the brand_detail field of BrandDetail.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

public class BrandInfo implements Serializable {

    /**
     * id : 1
     * country_code : 96
     * brand_name : 雪诗雅
     * url : 2cj
     * intro : 雪诗雅 SECCION 是韩国爱茉莉公司始创于1990年的中高端化妆品品牌，2007年作为爱茉莉的大健康品牌正式落户中国，引入高品质高性能的韩国化妆品。欧洲小镇风情的旗舰店由上海市外滩SOHO奢华精装打造，门店遍布全国一线城市，更有“韩国爱茉莉功能性化妆品=雪诗雅”的广告深入人心。
     * b_intro : 雪诗雅化妆品代理，雪诗雅正品批发，雪诗雅正品官网，雪诗雅专柜正品价格，雪诗雅包邮批发网（雪诗雅网购）为用户提供雪诗雅品牌相关的资讯，包括品牌介绍，最新资讯以及在线购买。
     * on_shop : 76
     * country_logo : null
     * count : 42
     * country_name : 韩国
     */

    private String id;
    private String country_code;
    private String brand_name;
    private String logo;
    /**
     * logo and img are not among the sample keys. They hold separate strings, and nothing here
     * falls back from one to the other.
     */
    private String img;
    private String url;
    private String intro;
    /**
     * intro and b_intro are two separate texts, and the sample shows that either one can run to
     * several sentences.
     */
    private String b_intro;
    /**
     * on_shop and count hold digit strings in the sample (76 and 42), so parse them before any
     * arithmetic.
     */
    private String on_shop;
    /**
     * country_logo is null in the sample but is typed String here, unlike the Object fields in
     * BrandCoupon, so callers must handle null.
     */
    private String country_logo;
    private String count;
    private String country_name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getB_intro() {
        return b_intro;
    }

    public void setB_intro(String b_intro) {
        this.b_intro = b_intro;
    }

    public String getOn_shop() {
        return on_shop;
    }

    public void setOn_shop(String on_shop) {
        this.on_shop = on_shop;
    }

    public String getCountry_logo() {
        return country_logo;
    }

    public void setCountry_logo(String country_logo) {
        this.country_logo = country_logo;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getCountry_name() {
        return country_name;
    }

    public void setCountry_name(String country_name) {
        this.country_name = country_name;
    }
}

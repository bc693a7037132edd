/*
 * Plain data holder for one brand entry. All seven fields are Strings, and each accessor only
 * reads or writes its own field, with no parsing or checks.
 */
package com.zendavex.gmall.goods_detail_module.model;

/**
 * Unlike the other brand models here, this class is not Serializable, so it cannot be placed in a
 * Bundle as a Serializable extra.
 */
public class BrandBean {

    /**
     * id : 46
     * brand_name : 佳洁士
     * on_shop : 22
     * brand_url : 108
     */

    private String id;
    /**
     * logo, country_code and intro are not among the sample keys above.
     */
    private String logo;
    private String brand_name;
    /**
     * Values such as on_shop are digit strings in the sample, so callers must parse them before
     * doing any arithmetic.
     */
    private String on_shop;
    private String brand_url;
    private String country_code;
    private String intro;

    public String getCountry_code() {
        return country_code;
    }

    public void setCountry_code(String country_code) {
        this.country_code = country_code;
    }

    public String getIntro() {
        return intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public String getOn_shop() {
        return on_shop;
    }

    public void setOn_shop(String on_shop) {
        this.on_shop = on_shop;
    }

    public String getBrand_url() {
        return brand_url;
    }

    public void setBrand_url(String brand_url) {
        this.brand_url = brand_url;
    }
}

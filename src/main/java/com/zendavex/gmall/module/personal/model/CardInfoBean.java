/*
 * A plain holder of thirteen String fields, each read and written through its own getter and
 * setter with no validation or conversion. All fields start as null and setters accept null, so
 * display code must guard every read. Values that might look numeric are still kept as strings
 * here, leaving any parsing to the caller.
 */
package com.zendavex.gmall.module.personal.model;

public class CardInfoBean {
    private String card_info;
    private String card_no;
    private String card_type_img;
    private String card_type_name;
    /**
     * The only camelCase field; its getter and setter follow that spelling, so any mapping keyed
     * on field or accessor names sees chineseName rather than an underscored form.
     */
    private String chineseName;
    private String company_no;
    private String coupon_url;
    /**
     * integral and total_integral are separate strings; nothing here keeps them consistent with
     * each other.
     */
    private String integral;
    private String integral_url;
    private String offline_coupon;
    private String park_url;
    /**
     * parktime has no underscore, unlike park_url; the accessor names copy the field names
     * exactly, so renaming a field means renaming its getter and setter too.
     */
    private String parktime;
    private String total_integral;

    public String getCard_info() {
        return card_info;
    }

    public String getCard_no() {
        return card_no;
    }

    public String getCard_type_img() {
        return card_type_img;
    }

    public String getCard_type_name() {
        return card_type_name;
    }

    public String getChineseName() {
        return chineseName;
    }

    public String getCompany_no() {
        return company_no;
    }

    public String getCoupon_url() {
        return coupon_url;
    }

    public String getIntegral() {
        return integral;
    }

    public String getIntegral_url() {
        return integral_url;
    }

    public String getOffline_coupon() {
        return offline_coupon;
    }

    public String getPark_url() {
        return park_url;
    }

    public String getParktime() {
        return parktime;
    }

    public String getTotal_integral() {
        return total_integral;
    }

    public void setCard_info(String card_info) {
        this.card_info = card_info;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public void setCard_type_img(String card_type_img) {
        this.card_type_img = card_type_img;
    }

    public void setCard_type_name(String card_type_name) {
        this.card_type_name = card_type_name;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setCompany_no(String company_no) {
        this.company_no = company_no;
    }

    public void setCoupon_url(String coupon_url) {
        this.coupon_url = coupon_url;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIntegral_url(String integral_url) {
        this.integral_url = integral_url;
    }

    public void setOffline_coupon(String offline_coupon) {
        this.offline_coupon = offline_coupon;
    }

    public void setPark_url(String park_url) {
        this.park_url = park_url;
    }

    public void setParktime(String parktime) {
        this.parktime = parktime;
    }

    public void setTotal_integral(String total_integral) {
        this.total_integral = total_integral;
    }
}

/*
 * Describes one recommended product with twenty-one String fields, each exposed by a getter and
 * setter of the same snake_case name. No field is parsed or validated here. Flags, counts and
 * prices therefore stay text, and any numeric or boolean use needs a parse in the caller that also
 * handles null.
 */
package com.zendavex.gmall.cart_module.model;

public class RecomendGoodsBean {

    /**
     * Kept as text: Integer.parseInt on this value throws NumberFormatException when it is null or
     * not a whole number, so callers that count comments must catch that.
     */
    private String comment_count;
    private String create_user_id;
    private String enable_mix;
    private String enable_pure_cash;
    private String goods_id;
    private String goods_name;
    /**
     * img_url, s_img, src and url are stored exactly as given; nothing here checks that they are
     * well-formed or non-empty.
     */
    private String img_url;
    /**
     * The is_ fields hold flag values as strings, so they must be compared as text rather than
     * tested as booleans, and a missing flag reads null.
     */
    private String is_foreign_buy;
    private String is_hot;
    private String is_low;
    private String is_new;
    private String is_presale;
    private String is_saleout;
    /**
     * price and show_price are separate fields, and setting one never changes the other; both are
     * plain text.
     */
    private String price;
    /**
     * Also text, with no link to price kept in this class.
     */
    private String pure_point;
    private String s_img;
    private String sap_contract_no;
    private String show_price;
    private String src;
    private String type;
    private String url;

    public String getComment_count() {
        return comment_count;
    }

    public String getCreate_user_id() {
        return create_user_id;
    }

    public String getEnable_mix() {
        return enable_mix;
    }

    public String getEnable_pure_cash() {
        return enable_pure_cash;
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

    public String getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public String getIs_hot() {
        return is_hot;
    }

    public String getIs_low() {
        return is_low;
    }

    public String getIs_new() {
        return is_new;
    }

    public String getIs_presale() {
        return is_presale;
    }

    public String getIs_saleout() {
        return is_saleout;
    }

    public String getPrice() {
        return price;
    }

    public String getPure_point() {
        return pure_point;
    }

    public String getS_img() {
        return s_img;
    }

    public String getSap_contract_no() {
        return sap_contract_no;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getSrc() {
        return src;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Setters assign the argument without trimming or copying, so a later getter returns the same
     * String reference that was passed in.
     */
    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public void setCreate_user_id(String create_user_id) {
        this.create_user_id = create_user_id;
    }

    public void setEnable_mix(String enable_mix) {
        this.enable_mix = enable_mix;
    }

    public void setEnable_pure_cash(String enable_pure_cash) {
        this.enable_pure_cash = enable_pure_cash;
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

    public void setIs_foreign_buy(String is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public void setIs_hot(String is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_low(String is_low) {
        this.is_low = is_low;
    }

    public void setIs_new(String is_new) {
        this.is_new = is_new;
    }

    public void setIs_presale(String is_presale) {
        this.is_presale = is_presale;
    }

    public void setIs_saleout(String is_saleout) {
        this.is_saleout = is_saleout;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setPure_point(String pure_point) {
        this.pure_point = pure_point;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setSap_contract_no(String sap_contract_no) {
        this.sap_contract_no = sap_contract_no;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

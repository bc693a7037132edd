/*
 * Holds the data of one goods item as plain private fields, each with a getter and a setter, and
 * no logic of its own. GoodsListResult keeps a list of these, and GoodsSearchApi declares its list
 * calls as returning GoodsListResult, so instances arrive inside those results. Implementing
 * Serializable lets a whole item be written out with Java serialization, as long as every field
 * stays a serializable type such as int or String.
 */
package com.zendavex.gmall.home_module.search.model;

import java.io.Serializable;

/**
 * 商品数据
 */

public class GoodsBean implements Serializable {

    /**
     * Numeric fields are primitive int, so one that is never set reads as 0, not null; the String
     * fields read as null until they are set.
     */
    private int a_id;
    private String a_name;
    private int comment_count;
    private int exp_ysd;
    private String fubiaoti;
    private String fxz_k;
    /**
     * The is_ fields are stored as int, not boolean; nothing here limits them to 0 or 1, so code
     * that tests them decides how any other value counts.
     */
    private int is_foreign_buy;
    private int is_fxz;
    private int is_gemart;
    private int is_hot;
    private int is_low;
    private int is_new;
    private int is_presale;
    private int is_saleout;
    private int is_vip_good;
    private int is_zhuangui;
    private String m_img;
    /**
     * price, show_price, vip_price and vip_discount are kept as String and never parsed here, so
     * whatever text is set, including an empty string, comes back unchanged from the getter.
     */
    private String price;
    private int qty_sell;
    private String result_rank;
    private String show_price;
    private String tag;
    private String vip_discount;
    private String vip_price;
    private String vip_price_type;

    /**
     * Getters return the stored value as it is, with no defaults or formatting applied, so a
     * String field that was never set comes back as null.
     */
    public int getA_id() {
        return a_id;
    }

    public String getA_name() {
        return a_name;
    }

    public int getComment_count() {
        return comment_count;
    }

    public int getExp_ysd() {
        return exp_ysd;
    }

    public String getFubiaoti() {
        return fubiaoti;
    }

    public String getFxz_k() {
        return fxz_k;
    }

    public int getIs_foreign_buy() {
        return is_foreign_buy;
    }

    public int getIs_fxz() {
        return is_fxz;
    }

    public int getIs_gemart() {
        return is_gemart;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getIs_low() {
        return is_low;
    }

    public int getIs_new() {
        return is_new;
    }

    public int getIs_presale() {
        return is_presale;
    }

    public int getIs_saleout() {
        return is_saleout;
    }

    public int getIs_vip_good() {
        return is_vip_good;
    }

    public int getIs_zhuangui() {
        return is_zhuangui;
    }

    public String getM_img() {
        return m_img;
    }

    public String getPrice() {
        return price;
    }

    public int getQty_sell() {
        return qty_sell;
    }

    public String getResult_rank() {
        return result_rank;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getTag() {
        return tag;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    /**
     * Setters store the argument as given, with no checks, so a null String or a negative int is
     * kept and later returned by the matching getter.
     */
    public void setA_id(int a_id) {
        this.a_id = a_id;
    }

    public void setA_name(String a_name) {
        this.a_name = a_name;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public void setExp_ysd(int exp_ysd) {
        this.exp_ysd = exp_ysd;
    }

    public void setFubiaoti(String fubiaoti) {
        this.fubiaoti = fubiaoti;
    }

    public void setFxz_k(String fxz_k) {
        this.fxz_k = fxz_k;
    }

    public void setIs_foreign_buy(int is_foreign_buy) {
        this.is_foreign_buy = is_foreign_buy;
    }

    public void setIs_fxz(int is_fxz) {
        this.is_fxz = is_fxz;
    }

    public void setIs_gemart(int is_gemart) {
        this.is_gemart = is_gemart;
    }

    public void setIs_hot(int is_hot) {
        this.is_hot = is_hot;
    }

    public void setIs_low(int is_low) {
        this.is_low = is_low;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    public void setIs_presale(int is_presale) {
        this.is_presale = is_presale;
    }

    public void setIs_saleout(int is_saleout) {
        this.is_saleout = is_saleout;
    }

    public void setIs_vip_good(int is_vip_good) {
        this.is_vip_good = is_vip_good;
    }

    public void setIs_zhuangui(int is_zhuangui) {
        this.is_zhuangui = is_zhuangui;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setQty_sell(int qty_sell) {
        this.qty_sell = qty_sell;
    }

    public void setResult_rank(String result_rank) {
        this.result_rank = result_rank;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setVip_discount(String vip_discount) {
        this.vip_discount = vip_discount;
    }

    public void setVip_price(String vip_price) {
        this.vip_price = vip_price;
    }

    public void setVip_price_type(String vip_price_type) {
        this.vip_price_type = vip_price_type;
    }
}

/*
 * Collects one profile into a single object: scalar strings, an int, a String-to-Object map, a
 * nested PromoInfoResult, a CommonImageBean, and lists of RecommendGoodsBean, CardInfoBean,
 * VipInfoBean and plain strings. Every field has a getter, while real_name, birthday and sex have
 * getters only and no setter. Setters assign the given reference, so the lists and map are shared
 * with whoever passed them in rather than copied.
 */
package com.zendavex.gmall.module.personal.model;

import com.zendavex.gmall.module.bean.CommonImageBean;

import java.util.List;
import java.util.Map;

public class PersonalInfoResult {

    private String user_level;
    private String real_name;
    private String head_img;
    private String birthday;
    private String sex;
    /**
     * Values are typed Object, so readers must check each entry's type before casting; looking up
     * a key that is absent gives null.
     */
    private Map<String,Object> coupon;
    private PromoInfoResult promo_info;
    private CommonImageBean ad_img;
    private List<RecommendGoodsBean> recommend_goods;
    /**
     * The only primitive field: it defaults to 0 rather than null when never set, so callers
     * cannot tell an unset value from a real 0.
     */
    private int wallet_kt;
    /**
     * The balance is held as text, separate from wallet_kt; nothing here relates the two or parses
     * the string.
     */
    private String wallet_balance;
    private String wallet_url;
    private List<CardInfoBean> card_info;
    private List<VipInfoBean> vip_info;
    /**
     * Has the same List<String> shape that LevelDescDialog.show accepts, with one string per
     * entry.
     */
    private List<String> level_desc;

    public CommonImageBean getAd_img() {
        return ad_img;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<CardInfoBean> getCard_info() {
        return card_info;
    }

    public Map<String, Object> getCoupon() {
        return coupon;
    }

    public String getHead_img() {
        return head_img;
    }

    public List<String> getLevel_desc() {
        return level_desc;
    }

    public PromoInfoResult getPromo_info() {
        return promo_info;
    }

    public String getReal_name() {
        return real_name;
    }

    public List<RecommendGoodsBean> getRecommend_goods() {
        return recommend_goods;
    }

    public String getSex() {
        return sex;
    }

    public String getUser_level() {
        return user_level;
    }

    public List<VipInfoBean> getVip_info() {
        return vip_info;
    }

    public String getWallet_balance() {
        return wallet_balance;
    }

    public int getWallet_kt() {
        return wallet_kt;
    }

    public String getWallet_url() {
        return wallet_url;
    }

    public void setAd_img(CommonImageBean ad_img) {
        this.ad_img = ad_img;
    }

    public void setCard_info(List<CardInfoBean> card_info) {
        this.card_info = card_info;
    }

    public void setCoupon(Map<String, Object> coupon) {
        this.coupon = coupon;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setLevel_desc(List<String> level_desc) {
        this.level_desc = level_desc;
    }

    public void setPromo_info(PromoInfoResult promo_info) {
        this.promo_info = promo_info;
    }

    public void setRecommend_goods(List<RecommendGoodsBean> recommend_goods) {
        this.recommend_goods = recommend_goods;
    }

    public void setUser_level(String user_level) {
        this.user_level = user_level;
    }

    public void setVip_info(List<VipInfoBean> vip_info) {
        this.vip_info = vip_info;
    }

    public void setWallet_balance(String wallet_balance) {
        this.wallet_balance = wallet_balance;
    }

    public void setWallet_kt(int wallet_kt) {
        this.wallet_kt = wallet_kt;
    }

    public void setWallet_url(String wallet_url) {
        this.wallet_url = wallet_url;
    }
}

/*
 * Parsed model of one product spec: stock, several price variants, VIP pricing, flash-sale window,
 * commission and sharing fields, a small picture and a list of pay options. All fields are
 * read-only and qinggou_e_time is the only numeric one.
 */
package com.zendavex.gmall.base_module.bean;

import java.util.List;

/**
 * 商品规格（Gson 解析）；qinggou_e_time 为抢购结束的秒级时间戳
 */
public class SpecBean {
    private String id;
    /**
     * Quantity and prices are kept as strings, so callers must convert them before doing
     * arithmetic.
     */
    private String qty;
    private String price;
    private String show_price;
    private String q_price;
    private String vip_price;
    private String vip_price_type;
    private String vip_discount;
    private String vip_back_point;
    private String is_use_vip_price;
    private String qianggou;
    /**
     * The sale start is a string, unlike the numeric end time.
     */
    private String qianggou_s_time;
    /**
     * Declared long so a seconds timestamp fits; multiply by 1000 before comparing with
     * System.currentTimeMillis. A missing value leaves 0.
     */
    private long qinggou_e_time;
    private String spec1_value;
    private String spec2_value;
    private String teshu_good;
    private String commission;
    private String fxz_k;
    private String fxz_v;
    private String is_fxz;
    private String share_end_time;
    private String small_img;
    /**
     * Null when the answer has no pay array.
     */
    private List<PayBean> pay;

    public String getId() {
        return id;
    }

    public String getQty() {
        return qty;
    }

    public String getPrice() {
        return price;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getQ_price() {
        return q_price;
    }

    public String getVip_price() {
        return vip_price;
    }

    public String getVip_price_type() {
        return vip_price_type;
    }

    public String getVip_discount() {
        return vip_discount;
    }

    public String getVip_back_point() {
        return vip_back_point;
    }

    public String getIs_use_vip_price() {
        return is_use_vip_price;
    }

    public String getQianggou() {
        return qianggou;
    }

    public String getQianggou_s_time() {
        return qianggou_s_time;
    }

    public long getQinggou_e_time() {
        return qinggou_e_time;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public String getTeshu_good() {
        return teshu_good;
    }

    public String getCommission() {
        return commission;
    }

    public String getFxz_k() {
        return fxz_k;
    }

    public String getFxz_v() {
        return fxz_v;
    }

    public String getIs_fxz() {
        return is_fxz;
    }

    public String getShare_end_time() {
        return share_end_time;
    }

    /** The spec's own small picture, shown in SpecPopupwindow. */
    public String getSmall_img() {
        return small_img;
    }

    public List<PayBean> getPay() {
        return pay;
    }

    /**
     * 支付方式：type 决定显示现金、积分或现金+积分
     */
    public static class PayBean {
        /**
         * cash and point are both strings; which of them applies depends on type.
         */
        private String type;
        private String cash;
        private String point;

        public String getType() {
            return type;
        }

        public String getCash() {
            return cash;
        }

        public String getPoint() {
            return point;
        }
    }
}

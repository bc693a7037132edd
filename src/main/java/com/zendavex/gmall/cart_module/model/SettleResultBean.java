package com.zendavex.gmall.cart_module.model;

import java.util.List;

/**
 * Answer to before_submit. code 1000: desc is the URL of the order page; 1001: desc is a message;
 * 1002: the selection mixes domestic (guonei) and overseas (haiwai) goods; 2001: not logged in.
 */
public class SettleResultBean {
    private int code;
    private String desc;
    private ConflictGoods guonei;
    private ConflictGoods haiwai;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public ConflictGoods getGuonei() {
        return guonei;
    }

    public void setGuonei(ConflictGoods guonei) {
        this.guonei = guonei;
    }

    public ConflictGoods getHaiwai() {
        return haiwai;
    }

    public void setHaiwai(ConflictGoods haiwai) {
        this.haiwai = haiwai;
    }

    /**
     * One side of the split: the goods_speci_ids of its selected goods.
     */
    public static class ConflictGoods {
        private List<String> list;

        public List<String> getList() {
            return list;
        }
    }
}

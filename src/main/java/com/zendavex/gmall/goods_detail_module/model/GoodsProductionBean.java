/*
 * Pairs a goods id with one b_img string, both stored as given; since the class is Serializable
 * and both fields are Strings, instances serialize without extra work.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

public class GoodsProductionBean implements Serializable {
    private String  goods_id;
    private String  b_img;

    public String getB_img() {
        return b_img;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }
}

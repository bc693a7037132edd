/*
 * Holds one goods entry as fields with a getter and setter each, doing no parsing or checks. All
 * fields are Strings except full_name, an Object, and the is_ fields are text flags that callers
 * must interpret. The class is Serializable, so instances can be written with Java serialization
 * as long as full_name holds a Serializable value or null.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

public class HotNewGoods implements Serializable {
    private String  b_img;
    /**
     * Typed as Object, so any value can be stored and readers must check its type before casting;
     * if it holds a non-Serializable object, serializing this bean throws
     * NotSerializableException.
     */
    private Object full_name;
    private String goods_name;
    /**
     * id and this_goods_id are separate fields; this class never copies one into the other.
     */
    private String id;
    /**
     * String flags rather than booleans: null means unset, and any comparison of values happens in
     * the caller.
     */
    private String is_hot;
    private String is_low;
    private String is_new;
    private String is_presale;
    private String is_saleout;
    private String m_img;
    private String price;
    private String s_img;
    private String show_price;
    private String this_goods_id;
    private String water_print;

    public String getB_img() {
        return b_img;
    }

    public Object getFull_name() {
        return full_name;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getId() {
        return id;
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

    public String getM_img() {
        return m_img;
    }

    public String getPrice() {
        return price;
    }

    public String getS_img() {
        return s_img;
    }

    public String getShow_price() {
        return show_price;
    }

    public String getThis_goods_id() {
        return this_goods_id;
    }

    public String getWater_print() {
        return water_print;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public void setFull_name(Object full_name) {
        this.full_name = full_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public void setId(String id) {
        this.id = id;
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

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setShow_price(String show_price) {
        this.show_price = show_price;
    }

    public void setThis_goods_id(String this_goods_id) {
        this.this_goods_id = this_goods_id;
    }

    public void setWater_print(String water_print) {
        this.water_print = water_print;
    }
}

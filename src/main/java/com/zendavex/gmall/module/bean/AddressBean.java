/*
 * Holds one address record as a plain mutable data object with no logic of its own. A caller
 * creates it with the implicit no-argument constructor, fills it through the setters and reads the
 * same references back through the getters. Nothing is validated, trimmed or converted on the way.
 * Implementing Serializable lets an instance go through Java object serialization; that works
 * because every field is a String except seq, whose runtime value must itself be serializable or
 * writing throws NotSerializableException.
 */
package com.zendavex.gmall.module.bean;

import java.io.Serializable;

/**
 * No constructor is declared, so only the default one exists and every field starts as null until
 * its setter runs.
 */
public class AddressBean implements Serializable{

    private String address;//地址详细
    private String id;
    /**
     * Both ID card image fields are plain strings, and nothing checks their content or format.
     */
    private String id_card_back_img;
    private String id_card_forward_img;
    private String id_card_no;
    /**
     * is_default is held as text, so any test of it compares strings; while unset it is null, so
     * calling equals on the getter's result would throw NullPointerException.
     */
    private String is_default;
    /**
     * lat and lng are strings here, so any numeric use needs parsing first, and text that is not a
     * number fails at that parse, not when it is set.
     */
    private String lat;
    private String lng;
    private String lu;
    private String mobile;
    private String name;
    private String qu;
    private String real_mobile;
    private String real_name;
    /**
     * selected is a separate string from is_default; setting one never changes the other.
     */
    private String selected;
    /**
     * seq is typed Object, so any value can be stored; a reader must check its runtime type before
     * casting, because a cast to the wrong type throws ClassCastException.
     */
    private Object seq;
    private String shen;
    private String shi;
    private String user_id;

    public String getAddress() {
        return address;
    }

    public String getId() {
        return id;
    }

    public String getId_card_back_img() {
        return id_card_back_img;
    }

    public String getId_card_forward_img() {
        return id_card_forward_img;
    }

    public String getId_card_no() {
        return id_card_no;
    }

    public String getIs_default() {
        return is_default;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getLu() {
        return lu;
    }

    public String getMobile() {
        return mobile;
    }

    public String getName() {
        return name;
    }

    public String getQu() {
        return qu;
    }

    public String getReal_mobile() {
        return real_mobile;
    }

    public String getReal_name() {
        return real_name;
    }

    public String getSelected() {
        return selected;
    }

    public Object getSeq() {
        return seq;
    }

    public String getShen() {
        return shen;
    }

    public String getShi() {
        return shi;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setId_card_back_img(String id_card_back_img) {
        this.id_card_back_img = id_card_back_img;
    }

    public void setId_card_forward_img(String id_card_forward_img) {
        this.id_card_forward_img = id_card_forward_img;
    }

    public void setId_card_no(String id_card_no) {
        this.id_card_no = id_card_no;
    }

    public void setIs_default(String is_default) {
        this.is_default = is_default;
    }

    public void setLat(String lat) {
        this.lat = lat;
    }

    public void setLng(String lng) {
        this.lng = lng;
    }

    public void setLu(String lu) {
        this.lu = lu;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setQu(String qu) {
        this.qu = qu;
    }

    public void setReal_mobile(String real_mobile) {
        this.real_mobile = real_mobile;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public void setSeq(Object seq) {
        this.seq = seq;
    }

    public void setShen(String shen) {
        this.shen = shen;
    }

    public void setShi(String shi) {
        this.shi = shi;
    }

    /**
     * Like every setter here, it stores the reference as given, and passing null clears the
     * previous value.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }
}

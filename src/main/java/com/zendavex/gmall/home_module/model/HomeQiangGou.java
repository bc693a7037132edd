/*
 * Holds one sale block: ids, images, links, a type, two pairs of start and end times and a list of
 * HomeGoods products. Every field apart from the product list is a String, and each accessor reads
 * or writes its field directly with no parsing or checks. HomeChannelInfo.NowQianggou repeats
 * these fields but adds les and now_time and uses QianggouProduct items, so neither class can
 * stand in for the other.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeQiangGou {

    private String beizhu;
    private String create_time;
    /**
     * deleted and display are Strings, so a flag test compares text and must decide how null is
     * read.
     */
    private String deleted;
    private String display;
    /**
     * s_time/e_time and start_time/end_time are independent pairs; nothing here keeps them in step
     * or checks that a start precedes its end.
     */
    private String e_time;
    private String end_time;
    private String id;
    private String img;
    private String memo;
    private String s_time;
    private String start_time;
    private String type;
    private String url;
    /**
     * Null until setProduct is called. The getter returns the stored list itself, so edits through
     * it change this object.
     */
    private List<HomeGoods> product;


    public String getBeizhu() {
        return beizhu;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getDeleted() {
        return deleted;
    }

    public String getDisplay() {
        return display;
    }

    public String getE_time() {
        return e_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getMemo() {
        return memo;
    }

    public List<HomeGoods> getProduct() {
        return product;
    }

    public String getS_time() {
        return s_time;
    }

    public String getStart_time() {
        return start_time;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setBeizhu(String beizhu) {
        this.beizhu = beizhu;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setDeleted(String deleted) {
        this.deleted = deleted;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setE_time(String e_time) {
        this.e_time = e_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setProduct(List<HomeGoods> product) {
        this.product = product;
    }

    public void setS_time(String s_time) {
        this.s_time = s_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

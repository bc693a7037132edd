/*
 * Describes one entry of the pre_use list held by GoodsInfoBean, as eleven String fields with
 * plain getters and setters and no logic; fields never set read back as null.
 */
package com.zendavex.gmall.goods_detail_module.model;

public class PreUseCommentBean {
    /**
     * detail_url, list_url and more_url are three independent link strings; nothing here builds
     * one from goods_id or id.
     */
    private String detail_url;
    private String goods_id;
    /**
     * head_img, img and pre_use_img are separate image strings; the class keeps all three and
     * chooses none.
     */
    private String head_img;
    private String id;
    private String img;
    private String list_url;
    private String more_url;
    private String name;
    /**
     * nike_name is kept apart from name under its own spelling, and its getter and setter use the
     * same spelling.
     */
    private String nike_name;
    private String pre_use_img;// 预先使用图片
    private String title;//心得标题

    public String getDetail_url() {
        return detail_url;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public String getHead_img() {
        return head_img;
    }

    public String getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public String getList_url() {
        return list_url;
    }

    public String getMore_url() {
        return more_url;
    }

    public String getName() {
        return name;
    }

    public String getNike_name() {
        return nike_name;
    }

    public String getPre_use_img() {
        return pre_use_img;
    }

    public String getTitle() {
        return title;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setList_url(String list_url) {
        this.list_url = list_url;
    }

    public void setMore_url(String more_url) {
        this.more_url = more_url;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNike_name(String nike_name) {
        this.nike_name = nike_name;
    }

    public void setPre_use_img(String pre_use_img) {
        this.pre_use_img = pre_use_img;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}

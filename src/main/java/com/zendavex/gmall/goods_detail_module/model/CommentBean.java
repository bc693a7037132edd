/*
 * Holds one product comment: head_img and user_name, two time fields, a rank, two spec values, the
 * comment text and an image list. GoodsRateFragment checks img for null and for emptiness before
 * it opens the detail screen with this bean.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;
import java.util.List;

public class CommentBean implements Serializable {

    /**
     * create_time : 2017-05-11 17:25
     * rank1 : 10
     * spec1_value : 规格2
     * spec2_value : 50ml
     * comment : 东西不错
     * comment_date : 2017-07-10
     */

    private String head_img;
    private String user_name;
    /**
     * In the sample the two date fields have different formats: create_time includes hours and
     * minutes, while comment_date holds the date only.
     */
    private String create_time;
    /**
     * rank1 is text (sample value 10), so parse it before any numeric use.
     */
    private String rank1;
    private String spec1_value;
    private String spec2_value;
    private String comment;
    private String comment_date;
    /**
     * May be null or empty; GoodsRateFragment treats both cases as having no images.
     */
    private List<ImgBean> img;

    public String getHead_img() {
        return head_img;
    }

    public void setHead_img(String head_img) {
        this.head_img = head_img;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getRank1() {
        return rank1;
    }

    public void setRank1(String rank1) {
        this.rank1 = rank1;
    }

    public String getSpec1_value() {
        return spec1_value;
    }

    public void setSpec1_value(String spec1_value) {
        this.spec1_value = spec1_value;
    }

    public String getSpec2_value() {
        return spec2_value;
    }

    public void setSpec2_value(String spec2_value) {
        this.spec2_value = spec2_value;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getComment_date() {
        return comment_date;
    }

    public void setComment_date(String comment_date) {
        this.comment_date = comment_date;
    }

    public List<ImgBean> getImg() {
        return img;
    }

    public void setImg(List<ImgBean> img) {
        this.img = img;
    }

    /**
     * Also Serializable, so a CommentBean can be written out in full with its images; Java
     * serialization fails on any element that is not serializable.
     */
    public static class ImgBean implements Serializable{

        private String url;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

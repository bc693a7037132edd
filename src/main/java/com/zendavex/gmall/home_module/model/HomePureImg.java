/*
 * Describes one image slot: image and link strings, a category id, start and end time strings, a
 * double scale and an int type. HomeResult uses it for guide_img, tan and xuanfu and, in nested
 * lists, for zhuantis.
 */
package com.zendavex.gmall.home_module.model;

public class HomePureImg {

    private String category_id;
    private String etime;
    private String img;
    private double scale;
    private String stime;
    /**
     * Primitive int, 0 when unset; unlike HomeData, this class defines no constants for it.
     */
    private int type;
    private String url;

    public String getCategory_id() {
        return category_id;
    }

    public String getEtime() {
        return etime;
    }

    public String getImg() {
        return img;
    }

    public double getScale() {
        return scale;
    }

    public String getStime() {
        return stime;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

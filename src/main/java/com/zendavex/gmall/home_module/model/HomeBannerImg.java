/*
 * Holds one banner image's strings: image, link URL, stime and etime, and width and height. None
 * of them are parsed here.
 */
package com.zendavex.gmall.home_module.model;

public class HomeBannerImg {

    private String stime;
    private String etime;
    private String url;
    private String img;
    /**
     * height and width are Strings, so a caller computing an aspect ratio must parse them. For
     * example, "300" over "750" gives 0.4, while a null or empty value makes Integer.parseInt
     * throw NumberFormatException.
     */
    private String height;
    private String width;

    public String getEtime() {
        return etime;
    }

    public String getHeight() {
        return height;
    }

    public String getImg() {
        return img;
    }

    public String getStime() {
        return stime;
    }

    public String getUrl() {
        return url;
    }

    public String getWidth() {
        return width;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}

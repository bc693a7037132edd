/*
 * Holds one function entry as eight String fields (name, image, link, tag, two colours and a start
 * and end time) with plain getters and setters and no checks.
 */
package com.zendavex.gmall.home_module.model;

public class HomeFunction{

    /**
     * Colours are kept as text; nothing parses or validates their format, so a bad value surfaces
     * only where it is used.
     */
    private String bg_color;
    /**
     * etime and stime are Strings; this class never compares them with each other or with the
     * current time.
     */
    private String etime;
    private String font_color;
    private String img;
    private String name;
    private String stime;
    private String tag;
    private String url;

    public String getBg_color() {
        return bg_color;
    }

    public String getEtime() {
        return etime;
    }

    public String getFont_color() {
        return font_color;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getStime() {
        return stime;
    }

    public String getTag() {
        return tag;
    }

    public String getUrl() {
        return url;
    }

    public void setBg_color(String bg_color) {
        this.bg_color = bg_color;
    }

    public void setEtime(String etime) {
        this.etime = etime;
    }

    public void setFont_color(String font_color) {
        this.font_color = font_color;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStime(String stime) {
        this.stime = stime;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

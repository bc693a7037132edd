/*
 * Holds one display item as string fields for image, size, names, times, hour and link, a double
 * scale, and a list of nested SelectedActSub entries that carry their own image, scale, texts and
 * link. There are only plain getters and setters, so no field is validated, parsed or defaulted
 * beyond Java's null and 0.0.
 */
package com.zendavex.gmall.home_module.model;

import java.util.List;

public class HomeSelectedAct {
    private String etime;
    /**
     * Width and height are kept as strings, unlike scale, so any caller that needs numbers must
     * parse them itself.
     */
    private String height;
    private String hour;
    private String img;
    private String name;
    private String name2;
    /**
     * Defaults to 0.0 when never set.
     */
    private double scale;

    /**
     * Stays null until setSelectedActSubs is called; the getter hands back this same list
     * reference, so changes made through it are seen by this object.
     */
    private List<SelectedActSub> selectedActSubs;
    private String stime;
    private String url;
    private String width;

    public String getEtime() {
        return etime;
    }

    public String getHeight() {
        return height;
    }

    public String getHour() {
        return hour;
    }

    public String getImg() {
        return img;
    }

    public String getName() {
        return name;
    }

    public String getName2() {
        return name2;
    }

    public double getScale() {
        return scale;
    }

    public List<SelectedActSub> getSelectedActSubs() {
        return selectedActSubs;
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

    public void setHour(String hour) {
        this.hour = hour;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setName2(String name2) {
        this.name2 = name2;
    }

    public void setScale(double scale) {
        this.scale = scale;
    }

    public void setSelectedActSubs(List<SelectedActSub> selectedActSubs) {
        this.selectedActSubs = selectedActSubs;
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

    /**
     * Static nested class, so instances can be created on their own without an enclosing
     * HomeSelectedAct; its scale is stored per entry, apart from the outer item's scale.
     */
    public static class SelectedActSub {
        private String img;
        private double scale;
        private String text;
        private String text3;
        private String url;

        public String getImg() {
            return img;
        }

        public double getScale() {
            return scale;
        }

        public String getText() {
            return text;
        }

        public String getText3() {
            return text3;
        }

        public String getUrl() {
            return url;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public void setScale(double scale) {
            this.scale = scale;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setText3(String text3) {
            this.text3 = text3;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}

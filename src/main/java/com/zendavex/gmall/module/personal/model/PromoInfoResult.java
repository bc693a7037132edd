/*
 * Holds a background image string, a name and a list of PromoIconBean entries; PersonalInfoResult
 * keeps one as promo_info. Accessors store and return values unchanged, and every field may be
 * null.
 */
package com.zendavex.gmall.module.personal.model;

import java.util.List;

public class PromoInfoResult {
    private String bg_img;
    private List<PromoIconBean> icon;
    private String name;

    public String getBg_img() {
        return bg_img;
    }

    public List<PromoIconBean> getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public void setBg_img(String bg_img) {
        this.bg_img = bg_img;
    }

    public void setIcon(List<PromoIconBean> icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }
}

/*
 * Holds a url and an auto_hide_keyboard flag kept as a String; the fields are public and also have
 * accessors, and both read and write the same values.
 */
package com.zendavex.gmall.module.bean;

public class Urlclass {
    public String auto_hide_keyboard;
    public String url;

    public String getAuto_hide_keyboard() {
        return auto_hide_keyboard;
    }

    public String getUrl() {
        return url;
    }

    public void setAuto_hide_keyboard(String auto_hide_keyboard) {
        this.auto_hide_keyboard = auto_hide_keyboard;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

package com.zendavex.gmall.home_module.model;

/**
 * A floating category word on the home page: its text and the page it opens.
 */
public class HomeFloatCate {

    private String text;
    private String url;

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }
}

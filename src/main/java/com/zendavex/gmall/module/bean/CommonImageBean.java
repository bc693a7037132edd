package com.zendavex.gmall.module.bean;

/**
 * An image with the page it links to (order list banner, personal centre ad).
 */
public class CommonImageBean {
    private String img;
    private String url;

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}

package com.zendavex.gmall.module.bean;

/**
 * An advertising image from the server (order list and personal centre top ads): the picture and
 * the page its tap opens in the web shell.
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

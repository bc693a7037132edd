/*
 * Holds one banner entry: three image strings, a text and a url, each with a plain getter and
 * setter and no checks.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;

/**
 * Serializable, so an instance can be put into a Bundle or Intent extra as it is.
 */
public class BannerImgBean implements Serializable {

    private String b_img;
    private String m_img;
    private String s_img;
    private String text;
    private String url;

    public String getB_img() {
        return b_img;
    }

    public void setB_img(String b_img) {
        this.b_img = b_img;
    }

    public String getM_img() {
        return m_img;
    }

    public void setM_img(String m_img) {
        this.m_img = m_img;
    }

    public String getS_img() {
        return s_img;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}

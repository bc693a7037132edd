package com.zendavex.gmall.module.bean;

/**
 * The start-up advert (get_open_img): its image, how many seconds it shows, and the page a tap opens.
 */
public class SplashInfoBean {
    private String img;
    private String time;
    private String url;

    public String getImg() {
        return img;
    }

    public String getTime() {
        return time;
    }

    public String getUrl() {
        return url;
    }
}

package com.zendavex.gmall.module.personal.model;

/**
 * An icon of the personal centre's promotion row: name, image, the name's colour and the page it
 * opens.
 */
public class PromoIconBean {
    private String name;
    private String img;
    private String color;
    private String url;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getColor() {
        return color;
    }

    public String getUrl() {
        return url;
    }
}

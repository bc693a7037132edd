package com.zendavex.gmall.module.personal.model;

/**
 * An icon of the personal centre's promotion row: name, image and the name's colour.
 */
public class PromoIconBean {
    private String name;
    private String img;
    private String color;

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public String getColor() {
        return color;
    }
}

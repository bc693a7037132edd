/*
 * Carries one grid cell's fields, each with a getter and a setter and no checks, so a cell holds
 * whatever is set or parsed into it.
 */
package com.zendavex.gmall.module.sort.model;

/**
 * One cell of the sort page's right-hand grid. value 0 marks a group title, 1 a sub-category.
 */
public class SortRightCateBean {
    private String hot;
    private String hot_name;
    private String id;
    private String img;
    private String name;
    private String url;
    /**
     * An int starts at 0, so a cell whose value is never set counts as a group title under the
     * rule above, and any number other than 0 or 1 is kept as it is.
     */
    private int value;

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getHot_name() {
        return hot_name;
    }

    public void setHot_name(String hot_name) {
        this.hot_name = hot_name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}

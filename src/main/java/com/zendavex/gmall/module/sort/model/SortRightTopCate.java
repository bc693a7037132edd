/*
 * Holds one record: a list of SortRightCateBean details and four strings, id, name, hot and
 * hot_name, each behind a plain getter and setter.
 */
package com.zendavex.gmall.module.sort.model;

import java.util.List;

public class SortRightTopCate {

    /**
     * Stays null until setDetail runs. getDetail returns this same list, so a caller's edits to it
     * change this object.
     */
    private List<SortRightCateBean> detail;
    private String hot;
    private String hot_name;
    private String id;
    private String name;

    public List<SortRightCateBean> getDetail() {
        return detail;
    }

    public String getHot() {
        return hot;
    }

    public String getHot_name() {
        return hot_name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setDetail(List<SortRightCateBean> detail) {
        this.detail = detail;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public void setHot_name(String hot_name) {
        this.hot_name = hot_name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}

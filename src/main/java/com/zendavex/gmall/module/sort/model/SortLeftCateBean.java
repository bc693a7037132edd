package com.zendavex.gmall.module.sort.model;

/**
 * One entry of the sort page's left list.
 */
public class SortLeftCateBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

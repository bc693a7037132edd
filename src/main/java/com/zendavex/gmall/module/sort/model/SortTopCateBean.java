package com.zendavex.gmall.module.sort.model;

/**
 * One entry of the sort page's top list; type is the value sent back with the left and right
 * requests.
 */
public class SortTopCateBean {
    private String name;
    private String type;
    private boolean selected;

    public String getName() {
        return name;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

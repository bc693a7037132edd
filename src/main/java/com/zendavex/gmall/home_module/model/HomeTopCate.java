package com.zendavex.gmall.home_module.model;

/**
 * A first-level category tab above the home goods pages. selected is set by the app only.
 */
public class HomeTopCate {

    private String id;
    private String name;
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Shared state for one tab: the owner assigns itemName and imageViews before normal() or
 * selected() runs, and subclasses restyle them and set selected.
 */
package com.zendavex.gmall.home_module.search.widget;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FilterItem {

    public TextView itemName;
    public ImageView[] imageViews;
    public boolean selected = false;
    protected  int selectedColor = Color.parseColor("#fe9600");
    protected  int normalColor = Color.parseColor("#666666");

    public abstract void normal();
    public abstract void selected();
}

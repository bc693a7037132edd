/*
 * Shared state for one tab of the search filter bar: its label, its icons, a selected flag and the
 * two label colors, with subclasses defining how each state looks.
 */
package com.zendavex.gmall.module.view.search_filter;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

public abstract class FilterItem {
    public TextView itemName;
    public ImageView[] imageViews;
    public boolean selected = false;

    protected int selectedColor = Color.parseColor("#fe9600");
    protected int normalColor = Color.parseColor("#666666");

    public abstract void normal();
    public abstract void selected();
}

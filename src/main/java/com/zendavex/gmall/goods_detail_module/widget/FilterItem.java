package com.zendavex.gmall.goods_detail_module.widget;

import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Abstract base for one sort option, holding a label, an array of indicator icons and a selected
 * flag, plus an orange and a gray color for selected() and normal() implementations to use.
 */
public abstract class FilterItem {

    protected int selectedColor = Color.parseColor("#fe9600");
    protected int normalColor = Color.parseColor("#666666");

    public TextView itemName;
    public ImageView[] imageViews;
    public boolean selected = false;

    public abstract void selected();

    public abstract void normal() ;
}

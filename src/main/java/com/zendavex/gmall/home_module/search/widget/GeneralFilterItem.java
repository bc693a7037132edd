/*
 * FilterItem that recolors its label and swaps imageViews[0] between the down-arrow normal and
 * selected drawables, so it needs at least one ImageView.
 */
package com.zendavex.gmall.home_module.search.widget;

import com.zendavex.gmall.home_module.R;

public class GeneralFilterItem extends FilterItem {
    @Override
    public void normal() {
        itemName.setTextColor(normalColor);
        imageViews[0].setImageResource(R.drawable.arrow_down_normal);
        selected = false;
    }

    @Override
    public void selected() {
        itemName.setTextColor(selectedColor);
        imageViews[0].setImageResource(R.drawable.arrow_down_selected);
        selected = true;
    }
}

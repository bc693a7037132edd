/*
 * FilterItem that recolors its label and swaps imageViews[0] between filter_normal and
 * filter_selected, so it needs at least one ImageView.
 */
package com.zendavex.gmall.home_module.search.widget;

import com.zendavex.gmall.home_module.R;

public class FFilterItem extends FilterItem {
    @Override
    public void normal() {
        itemName.setTextColor(normalColor);
        imageViews[0].setImageResource(R.drawable.filter_normal);
        selected = false;
    }

    @Override
    public void selected() {
        itemName.setTextColor(selectedColor);
        imageViews[0].setImageResource(R.drawable.filter_selected);
        selected = true;
    }
}

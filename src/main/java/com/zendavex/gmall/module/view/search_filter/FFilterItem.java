/*
 * Filter tab item that shows its selected or normal state by swapping its label color and the
 * filter drawable on its first image view, and keeps the selected flag in step.
 */
package com.zendavex.gmall.module.view.search_filter;

import com.zendavex.gmall.R;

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

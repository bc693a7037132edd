/*
 * Tab item for the general ordering that recolors its label and swaps the down-arrow drawable on
 * its only image view when it is selected or reset.
 */
package com.zendavex.gmall.module.view.search_filter;

import com.zendavex.gmall.R;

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

/*
 * A price filter item that shows sort direction with an up and a down arrow and keeps it in sort.
 * toggle() alternates ascending and descending by way of selected(), and normal() restores colour,
 * arrows and toggle state to the unselected default.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import com.zendavex.gmall.goods_detail_module.R;

public class PriceFilterItem extends FilterItem {

    public enum Sort {
        desc,
        asc
    }

    /**
     * Reads desc whenever the item is unselected, because normal() restores it.
     */
    private Sort sort = Sort.desc;
    private boolean toggleState = false;

    public Sort getSort() {
        return sort;
    }

    @Override
    public void normal() {
        itemName.setTextColor(normalColor);
        imageViews[0].setImageResource(R.drawable.arrow_up_normal);
        imageViews[1].setImageResource(R.drawable.arrow_down_normal);
        selected = false;
        sort = Sort.desc;
        toggleState = false;
    }

    @Override
    public void selected() {
        itemName.setTextColor(selectedColor);
        imageViews[0].setImageResource(R.drawable.arrow_up_selected);
        imageViews[1].setImageResource(R.drawable.arrow_down_normal);
        selected = true;
        // toggleState is left unchanged, so a direct call followed by toggle() picks ascending
        // again while toggleState is still false.
        sort = Sort.asc;
    }

    /**
     * Calls alternate between ascending (up arrow highlighted, via selected()) and descending
     * (down arrow highlighted). normal() resets toggleState, so the toggle after a reset starts
     * again at ascending.
     */
    public void toggle() {
        if (toggleState) {
            imageViews[0].setImageResource(R.drawable.arrow_up_normal);
            imageViews[1].setImageResource(R.drawable.arrow_down_selected);
            sort = Sort.desc;
        } else {
            selected();
        }
        toggleState = !toggleState;
    }
}

/*
 * Price tab item that also tracks a sort direction. normal() resets to descending with both arrows
 * plain, selected() chooses ascending and highlights the up arrow, and toggle() alternates between
 * the two.
 */
package com.zendavex.gmall.module.view.search_filter;

import com.zendavex.gmall.R;

public class PriceFilterItem extends FilterItem {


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
    }

    @Override
    public void selected() {
        itemName.setTextColor(selectedColor);
        imageViews[0].setImageResource(R.drawable.arrow_up_selected);
        imageViews[1].setImageResource(R.drawable.arrow_down_normal);
        selected = true;
        sort = Sort.asc;
    }

    // Switches between ascending and descending price order
    public void toggle() {
        // toggleState starts false, so the first toggle runs selected() and gives asc. The second
        // highlights the down arrow at imageViews[1] and gives desc, and later calls keep
        // alternating.
        if(toggleState) {
            imageViews[0].setImageResource(R.drawable.arrow_up_normal);
            imageViews[1].setImageResource(R.drawable.arrow_down_selected);
            sort = Sort.desc;
        } else {
            selected();
        }
        toggleState = !toggleState;
    }

    public enum Sort {
        desc, asc
    }
}

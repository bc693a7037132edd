package com.zendavex.gmall.home_module.search.widget;

import com.zendavex.gmall.home_module.R;

public class PriceFilterItem extends FilterItem {
    /**
     * Starts as desc even though nothing is highlighted yet. normal() also puts it back to desc.
     */
    private Sort sort = Sort.desc;
    private boolean toggleState = false;

    public Sort getSort() {
        return sort;
    }

    /**
     * Needs two image views: index 0 is the up arrow and index 1 is the down arrow.
     */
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
        sort = Sort.asc;
    }

    /**
     * Flips between ascending and descending. The first call goes through selected() and gives
     * asc. The second call highlights the down arrow and gives desc, and selected stays true.
     * normal() resets toggleState.
     */
    public void toggle(){
        if(toggleState){
            imageViews[0].setImageResource(R.drawable.arrow_up_normal);
            imageViews[1].setImageResource(R.drawable.arrow_down_selected);
            sort = Sort.desc;
        }else{
            selected();
        }
        toggleState =!toggleState;
    }

    public enum Sort{desc,asc}
}

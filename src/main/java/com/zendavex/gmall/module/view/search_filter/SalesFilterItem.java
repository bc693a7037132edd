/*
 * Sales tab item that changes only its label color and selected flag, and never reads its image
 * array.
 */
package com.zendavex.gmall.module.view.search_filter;

public class SalesFilterItem extends FilterItem {


    @Override
    public void normal() {
        itemName.setTextColor(normalColor);
        selected = false;
    }

    @Override
    public void selected() {
        itemName.setTextColor(selectedColor);
        selected = true;
    }
}

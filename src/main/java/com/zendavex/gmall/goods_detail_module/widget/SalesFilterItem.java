/*
 * A filter item that marks selection by text colour alone and keeps the selected flag in step.
 */
package com.zendavex.gmall.goods_detail_module.widget;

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

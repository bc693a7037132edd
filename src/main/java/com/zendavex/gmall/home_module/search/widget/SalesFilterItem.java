/*
 * Text-only FilterItem: recolors the label and sets selected, never touching imageViews, so an
 * empty array works.
 */
package com.zendavex.gmall.home_module.search.widget;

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

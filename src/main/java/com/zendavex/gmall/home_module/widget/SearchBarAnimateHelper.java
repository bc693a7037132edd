package com.zendavex.gmall.home_module.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Home toolbar: as the page scrolls up, the store name fades out and the search bar slides left
 * over its place; scrolling back restores both.
 */
public class SearchBarAnimateHelper {

    /** Scroll offset (px) over which the animation runs. */
    private static final int ANIMATE_RANGE = 200;

    private int initLeftMargin = -1;

    /** Remembers the search bar's left margin as laid out. */
    public void init(View searchBar) {
        ViewGroup.LayoutParams lp = searchBar.getLayoutParams();
        if (lp instanceof ViewGroup.MarginLayoutParams) {
            initLeftMargin = ((ViewGroup.MarginLayoutParams) lp).leftMargin;
        }
    }

    public void animateSearchBar(View searchBar, TextView tvCompany, int verticalOffset) {
        float fraction = Math.max(0, Math.min(1f, verticalOffset / (float) ANIMATE_RANGE));
        tvCompany.setAlpha(1 - fraction);
        tvCompany.setVisibility(fraction >= 1 ? View.INVISIBLE : View.VISIBLE);
        ViewGroup.LayoutParams lp = searchBar.getLayoutParams();
        if (initLeftMargin >= 0 && lp instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) lp;
            int target = (int) (initLeftMargin * (1 - fraction));
            if (mlp.leftMargin != target) {
                mlp.leftMargin = target;
                searchBar.setLayoutParams(mlp);
            }
        }
    }
}

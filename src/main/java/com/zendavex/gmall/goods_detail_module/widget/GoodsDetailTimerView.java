package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.zendavex.gmall.base_module.widgets.BaseTimerView;

/**
 * Supplies fixed style values to BaseTimerView for the goods detail page. These are a corner
 * radius of 10, a text size of 15, and colors given as six-digit hex strings with no leading '#'.
 * The colon, background and stroke colors all return the same string.
 */
public class GoodsDetailTimerView extends BaseTimerView {

    public GoodsDetailTimerView(Context context) {
        super(context);
    }

    public GoodsDetailTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsDetailTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getCornerRadius() {
        return 10;
    }

    @Override
    protected String getTextColor() {
        return "fc533c";
    }

    @Override
    protected String getColonColor() {
        return "ffffff";
    }

    @Override
    protected String getBackgroundColor() {
        return "ffffff";
    }

    @Override
    protected String getStrokeColor() {
        return "ffffff";
    }

    @Override
    protected int getTextSize() {
        return 15;
    }
}

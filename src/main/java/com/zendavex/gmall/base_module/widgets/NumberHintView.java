/*
 * A page counter for a roll view pager that shows one text view reading current/total. initView
 * stores the total and rebuilds the text view, and setCurrent writes the 1-based page number. The
 * color and background from the setters are read only in initView, so they must be set before it
 * runs.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zendavex.gmall.base_module.R;
import com.jude.rollviewpager.b_2;

/**
 * 显示数字张数
 *
 */

public class NumberHintView extends LinearLayout implements b_2 {

    private TextView tvNumber;
    private int total;
    private int textColor;
    private int textBg;

    public NumberHintView(Context context) {
        super(context);
    }

    public NumberHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void initView(int size, int gravity) {
        total = size;
        removeAllViews();
        setOrientation(HORIZONTAL);
        // 0: left, 1: center, 2: right
        switch (gravity) {
            case 0:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
                break;
            case 2:
                setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
        }
        // Fixed sizes in pixels, not dp, so the on-screen size varies with screen density.
        int pxDotHeight = 60;
        int pxDotWidth = 140;
        tvNumber = new TextView(getContext());
        // 0 means unset and falls back to the default drawable or color. The color is a resource
        // id resolved here.
        tvNumber.setBackgroundResource(textBg == 0 ? R.drawable.bg_number_hintview : textBg);
        tvNumber.setTextColor(getResources().getColor(textColor == 0 ? R.color.global_orange : textColor));
        tvNumber.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        tvNumber.setGravity(Gravity.CENTER);
        LayoutParams numberParams = new LayoutParams(
                pxDotWidth, pxDotHeight);
        addView(tvNumber, numberParams);
    }

    @Override
    public void setCurrent(int current) {
        // For example, current 0 with total 5 shows "1/5". tvNumber is null until initView has
        // run.
        tvNumber.setText((current + 1) + "/" + total);
    }

    /**
     * 设置数字颜色
     */
    public void setTextColor(@ColorRes int textColor) {
        // Takes a color resource id, not a color int.
        this.textColor = textColor;
    }

    /**
     * 设置数字背景
     */

    public void setTextBg(@DrawableRes int textBg) {
        this.textBg = textBg;
    }
}

/*
 * A button whose background is one rounded GradientDrawable, made in the constructor with 4 dp
 * corners and a transparent fill. The setters recolor that drawable's fill and stroke, and the
 * text, at runtime. The same drawable serves every state, so pressed or disabled buttons look the
 * same as normal ones.
 */
package com.zendavex.gmall.base_module.widgets.statebutton;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * 圆角按钮：代码设置正常状态的背景色、描边色和文字颜色
 */
public class StateButton extends AppCompatButton {
    private GradientDrawable normalBackground;
    private int strokeWidth;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 1 dp truncated to whole pixels; density 2.75 gives 2 px.
        strokeWidth = (int) density;
        normalBackground = new GradientDrawable();
        normalBackground.setCornerRadius(4 * density);
        normalBackground.setColor(Color.TRANSPARENT);
        setBackground(normalBackground);
    }

    public void setNormalBackgroundColor(int color) {
        normalBackground.setColor(color);
    }

    public void setNormalStrokeColor(int color) {
        // There is no stroke until this is called; each call reapplies the stored width with the
        // new color.
        normalBackground.setStroke(strokeWidth, color);
    }

    public void setNormalTextColor(int color) {
        setTextColor(color);
    }
}

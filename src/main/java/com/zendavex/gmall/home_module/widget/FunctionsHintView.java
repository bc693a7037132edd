/*
 * A page indicator for a roll view pager that draws each dot as a rounded rectangle. The
 * ShapeHintView parent asks it for a focus drawable and a normal drawable. Both are built from the
 * same shape, corner radius and size values passed through d_2.a, and differ only in fill colour,
 * which is taken from the two colour fields. The colours can come from the constructor or be
 * changed later with the setters.
 */
package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.jude.rollviewpager.d_2;
import com.jude.rollviewpager.hintview.ShapeHintView;

/**
 * 通用指示器
 */

public class FunctionsHintView extends ShapeHintView {
    private int focusColor;
    private int normalColor;
    public FunctionsHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    /**
     * On the XML path neither colour is set, so both stay 0 unless the setters run before the
     * drawables are made.
     */
    public FunctionsHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Drawable makeFocusDrawable() {
        // A new drawable is made on each call, and the colour is read at that moment.
        GradientDrawable focus = new GradientDrawable();
        focus.setShape(GradientDrawable.RECTANGLE);
        focus.setColor(focusColor);
        //是设置外部矩形框Rect 的四角弧度 单位为：px
        focus.setCornerRadius(d_2.a(getContext(), 4));
        //设置大小：
        focus.setSize(d_2.a(getContext(), 20), d_2.a(getContext(), 6));
        return focus;
    }

    @Override
    public Drawable makeNormalDrawable() {
        // The shape and size are the same as the focus drawable, so the two states can be told
        // apart only by normalColor.
        GradientDrawable focus = new GradientDrawable();
        focus.setShape(GradientDrawable.RECTANGLE);
        focus.setColor(normalColor);
        //是设置外部矩形框Rect 的四角弧度 单位为：px
        focus.setCornerRadius(d_2.a(getContext(), 4));
        //设置大小：
        focus.setSize(d_2.a(getContext(), 20), d_2.a(getContext(), 6));
        return focus;
    }

    /**
     * This affects only drawables made after this call, not ones already returned.
     */
    public void setFocusColor(@ColorInt int focusColor) {
        this.focusColor = focusColor;
    }

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }
}

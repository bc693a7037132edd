/*
 * Page indicator dots for a roll view pager. Each call to a make method builds a new filled
 * rounded drawable: one color marks the current page and another marks the rest. The colors are
 * read when a drawable is made.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;

import com.jude.rollviewpager.d_2;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class JYGColorPointHintView extends ShapeHintView {

    private int focusColor;
    private int normalColor;

    /**
     * The colors are ARGB ints, not resource ids.
     */
    public JYGColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    /**
     * Both colors stay 0, which is fully transparent, until the setters are called.
     */
    public JYGColorPointHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Drawable makeFocusDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(focusColor);
        // Both drawables use the same radius and size, so only the color sets the focused dot
        // apart.
        gd.setCornerRadius(d_2.a(getContext(), 4));
        gd.setSize(d_2.a(getContext(), 7), d_2.a(getContext(), 7));
        return gd;
    }

    @Override
    public Drawable makeNormalDrawable() {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(normalColor);
        gd.setCornerRadius(d_2.a(getContext(), 4));
        gd.setSize(d_2.a(getContext(), 7), d_2.a(getContext(), 7));
        return gd;
    }

    public void setFocusColor(@ColorInt int focusColor) {
        this.focusColor = focusColor;
    }

    public void setNormalColor(@ColorInt int normalColor) {
        this.normalColor = normalColor;
    }
}

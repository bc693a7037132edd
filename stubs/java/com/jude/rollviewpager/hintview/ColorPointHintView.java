// Stand-in for RollViewPager (com.jude.rollviewpager): hintview.ColorPointHintView, round dots in two colours.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.jude.rollviewpager.d_2;

public class ColorPointHintView extends ShapeHintView {

    private final int focusColor;
    private final int normalColor;

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        super(context);
        this.focusColor = focusColor;
        this.normalColor = normalColor;
    }

    @Override
    public Drawable makeFocusDrawable() {
        return dot(focusColor);
    }

    @Override
    public Drawable makeNormalDrawable() {
        return dot(normalColor);
    }

    private Drawable dot(int color) {
        GradientDrawable gd = new GradientDrawable();
        gd.setColor(color);
        gd.setCornerRadius(d_2.a(getContext(), 4));
        gd.setSize(d_2.a(getContext(), 8), d_2.a(getContext(), 8));
        return gd;
    }
}

/*
 * Builds centered TextViews with a rounded, outlined background from stored settings. The setters
 * only store values and return the builder; build() reads them and creates a new TextView and
 * GradientDrawable on every call. The order of setter calls does not matter, and one builder can
 * produce several identical views.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 倒计时数字的圆角描边文字，用 builder 设置后 build() 得到 TextView。
 * 颜色为不带 "#" 的十六进制，如 "fc533c"；圆角、描边宽度单位 dp，文字大小单位 sp
 */
public class GradientTextView {
    private Context mContext;
    private String textColor;
    private String strokeColor;
    private String backgroundColor;
    private int cornerRadius;
    private int textSize;

    public GradientTextView(Context context) {
        mContext = context;
    }

    public GradientTextView setTextColor(String textColor) {
        this.textColor = textColor;
        return this;
    }

    public GradientTextView setStrokeColor(String strokeColor) {
        this.strokeColor = strokeColor;
        return this;
    }

    public GradientTextView setBackgroundColor(String backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public GradientTextView setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        return this;
    }

    public GradientTextView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public TextView build() {
        float density = mContext.getResources().getDisplayMetrics().density;
        GradientDrawable drawable = new GradientDrawable();
        // Converts dp to pixels: 3 dp at density 3.0 gives a 9 px radius.
        drawable.setCornerRadius(cornerRadius * density);
        drawable.setColor(parseColor(backgroundColor, Color.TRANSPARENT));
        // The stroke is 1 dp, truncated: density 2.75 gives 2 px.
        drawable.setStroke((int) density, parseColor(strokeColor, Color.TRANSPARENT));

        TextView textView = new TextView(mContext);
        textView.setBackground(drawable);
        textView.setTextColor(parseColor(textColor, Color.BLACK));
        // A text size that was never set stays 0 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        textView.setGravity(Gravity.CENTER);
        int padding = (int) (2 * density);
        textView.setPadding(padding, 0, padding, 0);
        return textView;
    }

    private static int parseColor(String color, int defColor) {
        // A null or empty color falls back: transparent for the background and stroke, black for
        // the text.
        if (TextUtils.isEmpty(color)) {
            return defColor;
        }
        // Color.parseColor throws IllegalArgumentException for text that is not valid hex; nothing
        // here catches it.
        return Color.parseColor("#" + color);
    }
}

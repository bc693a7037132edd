/*
 * Page counter that shows the current page as a one-based label such as 1/5. initView, from b_2,
 * rebuilds the single label each time it is called, and setCurrent updates its text, so initView
 * must run before setCurrent.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zendavex.gmall.goods_detail_module.R;
import com.jude.rollviewpager.b_2;

/**
 * 数字指示器
 */
public class NumberHintView extends LinearLayout implements b_2 {

    private int total;
    private TextView tvNumber;
    private int textColor;
    private int textBg;

    public NumberHintView(Context context) {
        super(context);
    }

    public NumberHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public void initView(int total, int gravity) {
        this.total = total;
        removeAllViews();

        setOrientation(LinearLayout.HORIZONTAL);
        // 0 aligns left, 1 centers and 2 aligns right, all centered vertically; any other value
        // keeps the current gravity.
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER);
                break;
            case 1:
                setGravity(Gravity.CENTER);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER);
                break;
        }
        tvNumber = new TextView(getContext());
        // Zero means setTextBg or setTextColor was never called, so the defaults apply; those
        // setters only take effect at the next initView.
        tvNumber.setBackgroundResource(textBg ==0? R.drawable.bg_goodsdetail_number_hintview: textBg);
        tvNumber.setTextColor(getResources().getColor(textColor==0? R.color.global_orange:textColor));
        // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the text is 12 sp; the 140 by 60 label size
        // below is in pixels.
        tvNumber.setTextSize(2,12);
        tvNumber.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams layoutParams = new LayoutParams(140,60);
        addView(tvNumber,layoutParams);
    }
    @Override
    public void setCurrent(int current) {
            // current is zero-based: with current 0 and total 5 the label reads 1/5.
            tvNumber.setText((current + 1) + "/" + total);

    }

    public void setTextBg(@DrawableRes int resId){
        textBg = resId;
    }

    public void setTextColor(@ColorRes int resId){
        textColor = resId;
    }
}

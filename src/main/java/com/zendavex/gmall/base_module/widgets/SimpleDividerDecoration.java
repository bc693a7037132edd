/*
 * Draws a flat divider under each RecyclerView item: getItemOffsets reserves dividerHeight pixels
 * below every child, and onDraw fills that gap with dividerPaint across the parent's padded width.
 * The three constructors differ only in where the colour and the height come from.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.R;

public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint;
    private int dividerHeight;

    /**
     * 构造器
     *
     * @param context
     */
    public SimpleDividerDecoration(Context context) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.border_common_gray));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);
    }

    /**
     * 构造器
     *
     * @param context
     */
    public SimpleDividerDecoration(Context context, @DimenRes int dividerId) {
        dividerPaint = new Paint();
        dividerPaint.setColor(context.getResources().getColor(R.color.border_common_gray));
        dividerHeight = context.getResources().getDimensionPixelSize(dividerId);
    }

    /**
     * 构造器
     * 设置颜色
     * @param context
     */
    public SimpleDividerDecoration(Context context, String color) {
        dividerPaint = new Paint();
        // Color.parseColor throws IllegalArgumentException for a string it can't parse, so a bad
        // colour fails when the decoration is built.
        dividerPaint.setColor(Color.parseColor(color));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Only the bottom offset is set, so each item, the last one included, gets a gap exactly
        // as tall as the strip onDraw paints into it.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        final int childSize = parent.getChildCount();
        //获取分割线left的位置
        final int left = parent.getPaddingLeft();
        //获取分割线right的位置
        final int right = parent.getWidth() - parent.getPaddingRight();

        //遍历每个view，然后根据它们的位置信息来进行绘制
        for (int i = 0; i < childSize; i++) {
            final View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Example: a child whose bottom is 200 with dividerHeight 2 gets a rect from 200 to
            // 202. On a 1080-wide list with 16 px padding on each side it spans from 16 to 1064.
            int bottom = top + dividerHeight;
            c.drawRect(left, top, right, bottom, dividerPaint);
        }

    }

}

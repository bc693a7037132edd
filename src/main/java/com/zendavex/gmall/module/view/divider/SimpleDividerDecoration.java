/*
 * Draws solid single-color dividers under RecyclerView rows. Each constructor fixes the paint
 * color and height, using the gray color and small divider dimension unless one is given.
 * getItemOffsets reserves dividerHeight pixels below every item, and onDraw fills exactly that gap
 * under each attached child, spanning the list's inner width between its horizontal padding.
 */
package com.zendavex.gmall.module.view.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.R;

/**
 * 这个分割线是使用paint画出来的.对于纯色的分割线就比较好用,
 * 在分隔线不是纯色的时候就最好用其他的方法
 */
public class SimpleDividerDecoration extends RecyclerView.ItemDecoration {
    private Paint dividerPaint = new Paint();
    /**
     * Pixel height rounded from a dimension resource; the same value sizes both the reserved gap
     * and the drawn rectangle.
     */
    private int dividerHeight;

    public SimpleDividerDecoration(Context context) {
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color_login_gray));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);

    }

    public SimpleDividerDecoration(Context context, @DimenRes int dimenResId) {
        dividerPaint.setColor(context.getResources().getColor(R.color.divider_color_login_gray));
        dividerHeight = context.getResources().getDimensionPixelSize(dimenResId);
    }

    public SimpleDividerDecoration(Context context, String color) {
        // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException for
        // an unparsable string, so a bad color fails at construction.
        dividerPaint.setColor(Color.parseColor(color));
        dividerHeight = context.getResources().getDimensionPixelSize(R.dimen.divider_s);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The base call zeroes the rect, so only the bottom offset ends up non-zero.
        super.getItemOffsets(outRect, view, parent, state);
        // Space is reserved below every item, including the last.
        outRect.bottom = dividerHeight;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Counts only attached children, not adapter items, so only rows currently laid out get a
        // divider.
        int childCount = parent.getChildCount();
        int dividerLeft = parent.getPaddingLeft();
        // Example: width 1080 with 16 px padding on each side gives a divider from x=16 to x=1064.
        int dividerRight = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);

            // Starts at the child's bottom edge, inside the gap reserved by getItemOffsets; with a
            // 2 px height the rectangle covers bottom to bottom+2.
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            c.drawRect(dividerLeft, top, dividerRight, bottom, dividerPaint);
        }

    }
}

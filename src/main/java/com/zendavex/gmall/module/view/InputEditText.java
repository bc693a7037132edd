package com.zendavex.gmall.module.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.EditText;

public class InputEditText extends EditText {
    public InputEditText(Context context) {
        super(context);
    }

    public InputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public InputEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The corner marks are 70 canvas units long and 10 thick, placed from
        // getLeft/getTop/getRight/getBottom.
        int length = 70;
        int thick = 10;
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // 左上角
        canvas.drawRect(getLeft(), getTop(), getLeft() + length, getTop() + thick, paint);
        canvas.drawRect(getLeft(), getTop(), getLeft() + thick, getTop() + length, paint);
        // 右上角
        canvas.drawRect(getRight() - length, getTop(), getRight(), getTop() + thick, paint);
        canvas.drawRect(getRight() - thick, getTop(), getRight(), getTop() + length, paint);
        // 左下角
        canvas.drawRect(getLeft(), getBottom() - thick, getLeft() + length, getBottom(), paint);
        canvas.drawRect(getLeft(), getBottom() - length, getLeft() + thick, getBottom(), paint);
        // 右下角
        canvas.drawRect(getRight() - length, getBottom() - thick, getRight(), getBottom(), paint);
        canvas.drawRect(getRight() - thick, getBottom() - length, getRight(), getBottom(), paint);
        // The four fills paint everything outside that rectangle white, after the corners have
        // been drawn.
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, getTop(), paint);//顶部遮盖
        // The +1 on the bottom and right edges keeps the masks from covering the rectangle's edge
        // row and column.
        canvas.drawRect(0, getTop(), getLeft(), getBottom() + 1, paint);//左侧遮盖
        canvas.drawRect(getRight() + 1, getTop(), width, getBottom() + 1, paint);//右侧遮盖
        canvas.drawRect(0, getBottom() + 1, width, height, paint);//下部遮盖
    }
}

/*
 * Draws an EditText with white L-shaped marks at its four corners, painted over the normal text
 * rendering on each draw. The marks use the view's own width and height. The covering rectangles
 * at the end use the canvas size.
 */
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
        // The base text is drawn first, so the marks paint on top of it.
        super.onDraw(canvas);
        // The corner marks are 70 canvas units long and 10 thick, placed at
        // the view's own edges in local canvas coordinates.
        int length = 70;
        int thick = 10;
        // The canvas size can differ from getWidth and getHeight. Only the final covering
        // rectangles use these canvas values.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        Paint paint = new Paint();
        paint.setColor(Color.WHITE);

        // 左上角
        canvas.drawRect(0, 0, length, thick, paint);
        canvas.drawRect(0, 0, thick, length, paint);
        // 右上角
        canvas.drawRect(getWidth() - length, 0, getWidth(), thick, paint);
        // Each corner is one horizontal and one vertical bar. On a 300×100 view the top-right pair
        // covers x 230–300, y 0–10 and x 290–300, y 0–70.
        canvas.drawRect(getWidth() - thick, 0, getWidth(), length, paint);
        // 左下角
        canvas.drawRect(0, getHeight() - thick, length, getHeight(), paint);
        canvas.drawRect(0, getHeight() - length, thick, getHeight(), paint);
        // 右下角
        canvas.drawRect(getWidth() - length, getHeight() - thick, getWidth(), getHeight(), paint);
        canvas.drawRect(getWidth() - thick, getHeight() - length, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(0, 0, width, 0, paint);//顶部遮盖
        canvas.drawRect(0, 0, 0, getHeight() + 1, paint);//左侧遮盖
        canvas.drawRect(getWidth() + 1, 0, width, getHeight() + 1, paint);//右侧遮盖
        canvas.drawRect(0, getHeight() + 1, width, height, paint);//下部遮盖
    }
}

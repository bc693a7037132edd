/*
 * Draws short-lived floating icons: startDiverges records an item with its start time and a random
 * control point and asks for a redraw. onDraw then places every live item on a quadratic Bézier
 * curve from the bottom centre to the end point, fades it by elapsed time, drops finished items
 * and keeps asking for frames while any remain. The provider maps each key to a bitmap at draw
 * time, and with no provider nothing is drawn.
 */
package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * Like effect: each startDiverges(key) sends the provider's bitmap for that key from the bottom
 * centre up to the end point along a random curve, fading out on the way.
 */
public class DivergeView extends View {

    /**
     * Each item's lifetime in milliseconds; t runs from 0 to 1 over it.
     */
    private static final long DURATION = 2000;

    private final List<Item> items = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Random random = new Random();
    private DivergeViewProvider provider;
    private PointF endPoint;

    public DivergeView(Context context) {
        super(context);
    }

    public DivergeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDivergeViewProvider(DivergeViewProvider provider) {
        this.provider = provider;
    }

    public void setEndPoint(PointF endPoint) {
        this.endPoint = endPoint;
    }

    public void startDiverges(Object key) {
        Item item = new Item();
        item.key = key;
        item.start = SystemClock.uptimeMillis();
        // The control point sits at half the height with a random x, which bends each path
        // differently; before layout the width and height are 0, giving (0, 0).
        item.control = new PointF(random.nextFloat() * getWidth(), getHeight() / 2f);
        items.add(item);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (provider == null || items.isEmpty()) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        PointF end = endPoint != null ? endPoint : new PointF(getWidth() / 2f, 0);
        float startX = getWidth() / 2f;
        float startY = getHeight();
        Iterator<Item> it = items.iterator();
        while (it.hasNext()) {
            Item item = it.next();
            // E.g. 500 ms after the start t = 0.25, so u = 0.75 and alpha = (int) (255 × 0.75) =
            // 191.
            float t = (now - item.start) / (float) DURATION;
            Bitmap bitmap = provider.getBitmap(item.key);
            // Items past their lifetime, or whose key has no bitmap, leave through the iterator so
            // the loop stays valid.
            if (t >= 1 || bitmap == null) {
                it.remove();
                continue;
            }
            float u = 1 - t;
            // At t = 0.5 this gives x = 0.25 × startX + 0.5 × control.x + 0.25 × end.x.
            float x = u * u * startX + 2 * u * t * item.control.x + t * t * end.x;
            float y = u * u * startY + 2 * u * t * item.control.y + t * t * end.y;
            paint.setAlpha((int) (255 * u));
            // The curve point becomes the bitmap's bottom centre.
            canvas.drawBitmap(bitmap, x - bitmap.getWidth() / 2f, y - bitmap.getHeight(), paint);
        }
        if (!items.isEmpty()) {
            // Schedules another frame only while items remain, so the loop stops by itself.
            postInvalidateOnAnimation();
        }
    }

    private static class Item {
        Object key;
        long start;
        PointF control;
    }

    public interface DivergeViewProvider {
        Bitmap getBitmap(Object obj);
    }
}

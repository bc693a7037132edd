// Stand-in for PhotoView (com.github.chrisbanes.photoview): an ImageView that zooms with a pinch or a
// double tap (the view itself is scaled; scale kept between the minimum and maximum).
package com.github.chrisbanes.photoview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

public class PhotoView extends ImageView {

    private float minScale = 1.0f;
    private float midScale = 1.75f;
    private float maxScale = 3.0f;
    private float scale = 1.0f;
    private boolean zoomable = true;
    private GestureDetector tapDetector;
    private ScaleGestureDetector scaleDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public PhotoView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        tapDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale < midScale) {
                    setScale(midScale);
                } else if (scale < maxScale) {
                    setScale(maxScale);
                } else {
                    setScale(minScale);
                }
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                setScale(scale * detector.getScaleFactor());
                return true;
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomable) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        tapDetector.onTouchEvent(event);
        return true;
    }

    public void setZoomable(boolean zoomable) {
        this.zoomable = zoomable;
        if (!zoomable) {
            setScale(1.0f);
        }
    }

    public boolean isZoomable() {
        return zoomable;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Out-of-range values are clamped here; the library throws IllegalArgumentException instead,
     * and it scales the image matrix around a focal point.
     */
    public void setScale(float newScale) {
        scale = Math.max(minScale, Math.min(maxScale, newScale));
        setScaleX(scale);
        setScaleY(scale);
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    /**
     * Stores the value unchecked, unlike the library, which throws IllegalArgumentException unless
     * minimum < medium < maximum.
     */
    public void setMinimumScale(float minimumScale) {
        minScale = minimumScale;
    }

    public void setMediumScale(float mediumScale) {
        midScale = mediumScale;
    }

    public void setMaximumScale(float maximumScale) {
        maxScale = maximumScale;
    }
}

// Stand-in for RollViewPager (com.jude.rollviewpager): hintview.ShapeHintView, a row of dots drawn with
// the subclass's focus and normal drawables.
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jude.rollviewpager.b_2;
import com.jude.rollviewpager.d_2;

public abstract class ShapeHintView extends LinearLayout implements b_2 {

    private ImageView[] dots = new ImageView[0];
    private Drawable focusDrawable;
    private Drawable normalDrawable;
    private int lastFocus = -1;

    public ShapeHintView(Context context) {
        super(context);
    }

    public ShapeHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract Drawable makeFocusDrawable();

    public abstract Drawable makeNormalDrawable();

    @Override
    public void initView(int length, int gravity) {
        removeAllViews();
        lastFocus = -1;
        setOrientation(HORIZONTAL);
        switch (gravity) {
            case 0:
                setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                break;
            case 2:
                setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
                break;
            default:
                setGravity(Gravity.CENTER);
                break;
        }
        focusDrawable = makeFocusDrawable();
        normalDrawable = makeNormalDrawable();
        dots = new ImageView[length];
        int margin = d_2.a(getContext(), 4);
        for (int i = 0; i < length; i++) {
            ImageView dot = new ImageView(getContext());
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            dot.setImageDrawable(normalDrawable);
            addView(dot, lp);
            dots[i] = dot;
        }
        if (length > 0) {
            setCurrent(0);
        }
    }

    @Override
    public void setCurrent(int current) {
        if (current < 0 || current >= dots.length) {
            return;
        }
        if (lastFocus >= 0 && lastFocus < dots.length) {
            dots[lastFocus].setImageDrawable(normalDrawable);
        }
        dots[current].setImageDrawable(focusDrawable);
        lastFocus = current;
    }

    /** The page whose dot is focused, or -1. */
    public int getCurrent() {
        return lastFocus;
    }
}

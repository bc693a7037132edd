/*
 * Composes a collapsible block of text with an expand/collapse arrow and toggles it with a height
 * animation on each tap. Two text views share the same text and overlap: one is capped at maxLine
 * lines with a trailing ellipsis, and the other holds the full text at a fixed height. The
 * fixed-height view stays INVISIBLE while collapsed, so it still reserves space. A click swaps
 * which one is shown, grows or shrinks the full one over 300 ms, and turns the arrow 180 degrees.
 * The click listener holds the expanded state.
 */
package com.zendavex.gmall.module.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.DensityUtils;

public class ExpandableTextView extends FrameLayout {
    protected TextView contentView;
    protected ImageView expandView;
    protected float textSize;
    protected int textColor;
    protected int maxLine;
    protected String text;
    private TextView ellipView;

    public int defaultTextColor = Color.BLACK;
    /**
     * This default is passed to getDimensionPixelSize, so it means 12 pixels, not 12 sp.
     */
    public int defaultTextSize = 12;
    public int defaultLine = 3;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run first because obtainAttrs calls bindTextView, which writes to
        // contentView and ellipView.
        initView();
        obtainAttrs(context, attrs);
        bindListener();
    }

    private void bindListener() {
        setOnClickListener(new OnClickListener() {
            // Starts false, matching the collapsed state that bindTextView sets up. It lives in
            // this listener, so it is not visible elsewhere in the view.
            boolean isExpand;

            @Override
            public void onClick(View v) {
                isExpand = !isExpand;
                // Cancelling a running height animation first means startVal is the height reached
                // so far, so a tap mid-animation reverses smoothly from there.
                contentView.clearAnimation();
                int startVal = contentView.getHeight();
                final int targetHeight;
                RotateAnimation rotate;
                if (isExpand) {
                    // On expand the swap happens at once. On collapse it waits for onAnimationEnd,
                    // so the full text stays visible while it shrinks.
                    ellipView.setVisibility(INVISIBLE);
                    contentView.setVisibility(VISIBLE);
                    // targetHeight is the change in height, not the final height. With line height
                    // 40, 7 lines and a start of 120, it is 280 - 120 = 160.
                    targetHeight = contentView.getLineHeight() * contentView.getLineCount() - startVal;
                    rotate = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                } else {
                    // When collapsing the delta is usually negative. Going from 280 back to 3
                    // lines of 40 gives 120 - 280 = -160.
                    targetHeight = contentView.getLineHeight() * maxLine - startVal;
                    rotate = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                }
                rotate.setDuration(300);
                // Keeps the arrow at its end angle after the rotation finishes. Otherwise it would
                // snap back to its unrotated image.
                rotate.setFillAfter(true);
                expandView.startAnimation(rotate);
                Animation ani = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        // Each frame sets startVal plus the elapsed share of the delta. Halfway
                        // through the 160 example this gives 120 + 80 = 200.
                        contentView.setHeight((int) (startVal + targetHeight * interpolatedTime));
                    }
                };
                ani.setDuration(300);
                ani.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (!isExpand) {
                            ellipView.setVisibility(VISIBLE);
                            contentView.setVisibility(INVISIBLE);
                        }

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                contentView.startAnimation(ani);
            }
        });
    }

    private void initView() {
        LinearLayout toggleLayout = new LinearLayout(getContext());
        toggleLayout.setOrientation(LinearLayout.VERTICAL);
        toggleLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutParams lp0 = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toggleLayout.setLayoutParams(lp0);
        contentView = new TextView(getContext());
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        toggleLayout.addView(contentView, lp);

        expandView = new ImageView(getContext());
        int padding = DensityUtils.dp2px(getContext(), 5);
        expandView.setPadding(padding, padding, padding, padding);
        expandView.setImageResource(R.drawable.ic_text_expand);
        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        toggleLayout.addView(expandView, lp1);
        addView(toggleLayout);

        ellipView = new TextView(getContext());
        addView(ellipView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    private void obtainAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextStyle);
        // The styleable indices map to maxLine (0), text (1), color (2) and size (3). Each falls
        // back to the public defaults when unset, except text, which may be null.
        int color = a.getColor(2, defaultTextColor);
        textSize = a.getDimensionPixelSize(3, defaultTextSize);
        maxLine = a.getInt(0, defaultLine);
        text = a.getString(1);
        bindTextView(color, textSize, maxLine, text);
        a.recycle();
    }

    protected void bindTextView(int textColor, float textSize, int maxLine, String text) {
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        contentView.setText(text);

        ellipView.setTextColor(textColor);
        ellipView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        ellipView.setText(text);
        ellipView.setMaxLines(maxLine);
        ellipView.setEllipsize(TextUtils.TruncateAt.END);

        // Fixing the full view at maxLine lines makes it reserve the collapsed height while
        // INVISIBLE. The ellipsized view is drawn over that space.
        int mHeight = contentView.getLineHeight() * maxLine;
        contentView.setHeight(mHeight);
        ellipView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
    }

    public TextView getTextView() {
        return contentView;
    }

    /**
     * 设置内容
     */
    public void setText(CharSequence text) {
        contentView.setText(text);
        ellipView.setText(text);
        post(new Runnable() {
            @Override
            public void run() {
                // Posted so the check runs after layout, when getLineCount reflects the new text.
                // The arrow shows only if the text needs more than maxLine lines.
                expandView.setVisibility(contentView.getLineCount() > maxLine ? VISIBLE : GONE);
            }
        });
    }

}

/*
 * Text block that shows at most maxLine lines with an ellipsis and, when tapped, expands to the
 * full text with an animated height change and a rotating arrow. It stacks two TextViews in a
 * FrameLayout. ellipView is added last, so it is drawn on top, and holds the truncated copy.
 * contentView sits above the arrow inside a vertical LinearLayout, holds the full text and carries
 * the animated height. The constructor builds the views, then reads the XML attributes into both
 * TextViews, then installs the tap handler; the views must exist before bindTextView touches them.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.base_module.utils.DensityUtils;
import com.zendavex.gmall.goods_detail_module.R;

public class ExpandableTextView  extends FrameLayout {


    protected int textColor;
    protected float textSize;
    protected String text;
    protected int maxLine;
    protected ImageView expandView;
    protected TextView contentView;
    private TextView ellipView;

    public int defaultTextColor = Color.BLACK;
    public int defaultTextSize = 12;
    public int defaultLine = 3;

    public  ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        obtainAttrs(context,attrs);
        bindListener();
    }

    private void bindListener() {
        this.setOnClickListener(new OnClickListener() {

            // Expansion state lives in the click listener itself, starts as false and flips on
            // every tap of the whole view.
            boolean isExpand;

            @Override
            public void onClick(View v) {

                isExpand = !isExpand;
                // Cancelling a running height animation first lets start read the height reached
                // so far, so a tap mid-animation reverses from there instead of jumping.
                contentView.clearAnimation();
                final int start = contentView.getHeight();
                int end;
                float rotation;
                if(isExpand){
                    ellipView.setVisibility(INVISIBLE);
                    contentView.setVisibility(VISIBLE);
                    end = contentView.getLineHeight()*contentView.getLineCount();
                    rotation = 0f;
                }else{
                    end = contentView.getLineHeight()*maxLine;
                    rotation = 180f;
                }

                // Expanding turns the arrow from 0 to 180 degrees around its center, and
                // collapsing turns it from 180 back to 0; setFillAfter keeps the final angle once
                // the animation ends.
                RotateAnimation rotateAnimation = new RotateAnimation(rotation,180f-rotation, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                rotateAnimation.setDuration(300);
                rotateAnimation.setFillAfter(true);
                expandView.startAnimation(rotateAnimation);



                // Example: with a line height of 40 px, 5 lines of text and maxLine 3, the
                // collapsed height is 120 and the expanded end is 200. That gives a delta of 80,
                // so at interpolatedTime 0.5 the height is 160.
                final int delta = end -start;
                Animation animation = new Animation() {
                    @Override
                    protected void applyTransformation(float interpolatedTime, Transformation t) {
                        contentView.setHeight((int) (start+delta*interpolatedTime));
                    }
                };
                animation.setDuration(300);
                animation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // On collapse, the truncated copy replaces the full text only once the
                        // shrink finishes, so the ellipsis never appears over text that is still
                        // animating.
                        if (!isExpand){
                            ellipView.setVisibility(VISIBLE);
                            contentView.setVisibility(INVISIBLE);
                        }
                    }
                    @Override
                    public void onAnimationRepeat(Animation animation) {}
                });
                contentView.startAnimation(animation);
            }
        });
    }

    private void initView() {
        LinearLayout linearLayout = new LinearLayout(getContext());
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        linearLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        linearLayout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
        contentView = new TextView(getContext());
        linearLayout.addView(contentView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        expandView = new ImageView(getContext());
        int padding = DensityUtils.dp2px(getContext(),5);
        expandView.setPadding(padding, padding, padding, padding);
        expandView.setImageResource(R.drawable.ic_text_expand);
        LinearLayout.LayoutParams expandParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(expandView,expandParams);

        addView(linearLayout);
        ellipView = new TextView(getContext());
        addView(ellipView,LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void obtainAttrs(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ExpandableTextStyle);
        int color = typedArray.getColor(R.styleable.ExpandableTextStyle_textColor,defaultTextColor);
        // The fallback 12 is returned unchanged and then applied as pixels, not dp.
        textSize = typedArray.getDimensionPixelSize(R.styleable.ExpandableTextStyle_textSize,defaultTextSize);
        maxLine= typedArray.getInt(R.styleable.ExpandableTextStyle_maxLine,defaultLine);
        text = typedArray.getString(R.styleable.ExpandableTextStyle_text);
        bindTextView(color,textSize,maxLine,text);
        typedArray.recycle();
    }

    /** 将textView的值传进去 */
    protected void bindTextView(int textColor, float textSize, int maxLine, String text) {
        contentView.setTextColor(textColor);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        contentView.setText(text);

        ellipView.setTextColor(textColor);
        ellipView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
        ellipView.setText(text);
        ellipView.setMaxLines(maxLine);
        ellipView.setEllipsize(TextUtils.TruncateAt.END);

        // While invisible, the collapsed contentView keeps a height of maxLine lines, so the frame
        // is sized for the truncated text laid over it.
        contentView.setHeight(contentView.getLineHeight()*maxLine);//设置高度

        ellipView.setVisibility(VISIBLE);
        contentView.setVisibility(INVISIBLE);
    }

    public TextView getTextView() {
        return contentView;
    }

    public void setText(CharSequence text){
        contentView.setText(text);
        ellipView.setText(text);
        // getLineCount is only meaningful after layout, so the check is posted; the arrow appears
        // only when the text needs more than maxLine lines.
        post(new Runnable() {
            @Override
            public void run() {
                expandView.setVisibility(contentView.getLineCount()>maxLine?VISIBLE :GONE);
            }
        });
    }
}

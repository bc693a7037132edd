/*
 * Shows a goods name with an optional label text. When a label is present, the name view holds the
 * label text in transparent color followed by the title, which reserves the label's width at the
 * start of the name. The label and name views are found only in onFinishInflate, which runs when
 * the view is inflated from XML. Until then, setText and the getters see null.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.zendavex.gmall.base_module.R;

public class GoodsNameLabelView extends FrameLayout {
    private TextView label;
    private TextView name;

    public GoodsNameLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_name_label, this, true);
    }

    /**
     * Only labels of at most 3 characters set the name's left margin; a longer label or none takes
     * it away again.
     */
    private void adjustMargin(String labelStr) {
        FrameLayout.LayoutParams params = (LayoutParams) name.getLayoutParams();
        // For example, "abc" gets the dimension margin and "abcd" gets 0.
        params.leftMargin = !TextUtils.isEmpty(labelStr) && labelStr.length() <= 3
                ? getContext().getResources().getDimensionPixelSize(R.dimen.common_space_ls) : 0;
        name.setLayoutParams(params);
    }

    private void initView() {
        label = (TextView) findViewById(R.id.label);
        name = (TextView) findViewById(R.id.name);
    }


    public TextView getLabel() {
        return label;
    }

    public TextView getName() {
        return name;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    public void setText(String items, String title) {
        // Runs before the empty check, so clearing the label also clears the margin.
        adjustMargin(items);
        if (TextUtils.isEmpty(items)) {
            label.setVisibility(GONE);
            // With no label, the plain title is shown and no space is reserved.
            name.setText(title);
        } else {
            label.setVisibility(VISIBLE);
            label.setText(items);
            SpannableString str = new SpannableString(items + title);
            // For example, items "HOT" and title "Shoes" give "HOTShoes" with its first three
            // characters transparent.
            str.setSpan(new ForegroundColorSpan(getResources().getColor(android.R.color.transparent)), 0, items.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            name.setText(str);
        }
    }

    public void setTextColorAndBg(@ColorRes int color ,@DrawableRes int drawable){
        // The color is a resource id resolved here. This changes only the visible label, not the
        // transparent prefix.
        label.setTextColor(getResources().getColor(color));
        label.setBackgroundResource(drawable);
    }
}

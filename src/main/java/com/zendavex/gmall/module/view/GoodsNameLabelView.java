/*
 * Shows a goods name with an optional label badge over its start, inflated from view_name_label.
 * The name text is prefixed with an invisible copy of the label, so the first line leaves room for
 * the badge and wrapped lines start at the left edge. The children are looked up in
 * onFinishInflate, and the getters and setText rely on that having run.
 */
package com.zendavex.gmall.module.view;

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

import com.zendavex.gmall.R;

public class GoodsNameLabelView extends FrameLayout {
    private TextView label;
    private TextView name;
    private int nameLeftMargin;

    public GoodsNameLabelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_name_label, this, true);
    }

    private void initView() {
        label = findViewById(R.id.label);
        name = findViewById(R.id.name);
        // Captures the layout's original margin once, so adjustMargin can restore it after a short
        // label has changed it.
        nameLeftMargin = ((LayoutParams) name.getLayoutParams()).leftMargin;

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

    public void setText(String labelText, String nameText) {
        if(TextUtils.isEmpty(labelText)){
            // With an empty label no prefix is added, and the margin goes back to the layout
            // value.
            adjustMargin(labelText);
            label.setVisibility(GONE);
            name.setText(nameText);
        }else {
            adjustMargin(labelText);

            label.setVisibility(VISIBLE);
            label.setText(labelText);

            String text = labelText + nameText;
            SpannableString ss = new SpannableString(text);
            // The span covers only the label characters. For label "NEW" and name "Shoes", the
            // name view holds "NEWShoes" with "NEW" transparent.
            ForegroundColorSpan span = new ForegroundColorSpan(getResources().getColor(android.R.color.transparent));
            ss.setSpan(span, 0, labelText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            name.setText(ss);
        }

    }

    private void adjustMargin(String labelText) {
        //标签文字较短时，调整名称的左边距
        LayoutParams params = (LayoutParams) name.getLayoutParams();
        // Labels of 1 to 3 characters use micro_margin_l. Longer or empty labels keep
        // nameLeftMargin. The cast expects name's parent to be a FrameLayout.
        params.leftMargin = !TextUtils.isEmpty(labelText) && labelText.length()<=3
                ? getContext().getResources().getDimensionPixelSize(R.dimen.micro_margin_l) : nameLeftMargin;
        name.setLayoutParams(params);
    }

    public void setTextColorAndBg(@ColorRes int textColorId, @DrawableRes int bgResId){
        label.setTextColor(getResources().getColor(textColorId));
        label.setBackgroundResource(bgResId);
    }

}

/*
 * An empty-state view: a vertical, centered layout with an inflated image and tip text. The
 * setters return this so calls can be chained. Only the XML constructor exists.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.zendavex.gmall.base_module.R;

/**
 * 设置无数据时的提示
 */
public class NoDataView extends LinearLayout {
    private ImageView ivNodata;
    private TextView tvNodata;
    private LayoutInflater inflater;

    public NoDataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        setGravity(Gravity.CENTER);
        setOrientation(VERTICAL);
        // The layout is attached to this view, so the ids below can be found right away.
        inflater.inflate(R.layout.view_nodata, this, true);
        ivNodata = (ImageView) findViewById(R.id.ivNodata);
        tvNodata = (TextView) findViewById(R.id.tvNodata);
    }

    public NoDataView setImage(@DrawableRes int resId) {
        // Replaces the image from the layout with a drawable resource.
        ivNodata.setImageResource(resId);
        return this;
    }

    public NoDataView setTip(@StringRes int resId) {
        // Resolves the string resource, while the other overload takes literal text.
        tvNodata.setText(resId);
        return this;
    }

    public NoDataView setTip(String tip) {
        tvNodata.setText(tip);
        return this;
    }
}

/*
 * Brand page toolbar with two rows, a light one and a dark one, each with its own back and share
 * buttons, and only one row shown at a time. The constructor inflates the layout, but view
 * references are looked up in onFinishInflate, so the setters rely on that callback having run.
 * Back and share listeners go on both rows, so the same handler fires whichever row is visible.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zendavex.gmall.goods_detail_module.R;

public class BrandToolbar extends FrameLayout {

    private FrameLayout flLightBack;
    private FrameLayout flLightShare;
    private FrameLayout flDarkBack;
    private FrameLayout flDarkShare;
    private TextView tvBrandName;
    private RelativeLayout rlLight,rlDrak;

    public BrandToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater
                .from(getContext())
                .inflate(R.layout.brand_toolbar, this);
    }

    private void initView(){

        flLightBack = findViewById(R.id.flLightBack);
        flLightShare = findViewById(R.id.flLightShare);
        flDarkBack = findViewById(R.id.flDarkBack);
        flDarkShare = findViewById(R.id.flDarkShare);
        tvBrandName = findViewById(R.id.tvBrandName);
        rlLight = findViewById(R.id.rlLight);
        rlDrak = findViewById(R.id.rlDark);

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * INVISIBLE rather than GONE keeps the space of the hidden row, so switching rows does not
     * shift the layout.
     */
    public void setDarkVisiable(){
        rlDrak.setVisibility(VISIBLE);
        rlLight.setVisibility(INVISIBLE);
    }

    public void setLightVisiable(){
        rlDrak.setVisibility(INVISIBLE);
        rlLight.setVisibility(VISIBLE);
    }


    public void setOnBackClickListener(View.OnClickListener onBackListener){
        flDarkBack.setOnClickListener(onBackListener);
        flLightBack.setOnClickListener(onBackListener);
    }

    public void setOnShareClickListener(View.OnClickListener onShareListener){
        flDarkShare.setOnClickListener(onShareListener);
        flLightShare.setOnClickListener(onShareListener);
    }

    public void setText(String text){
        tvBrandName.setText(text);
    }

}

/*
 * Shows promotion icons in cells that are each forced to a quarter of the screen width, after
 * padding on both sides is removed. The label colour comes from the item, with white used whenever
 * that colour string cannot be parsed.
 */
package com.zendavex.gmall.module.personal.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.personal.model.PromoIconBean;
import com.zendavex.gmall.base_module.utils.ScreenUtil;

public class PromoInfoAdapter extends BaseQuickAdapter<PromoIconBean,BaseViewHolder> {

    int itemWidth;

    public PromoInfoAdapter(Context context) {
        super(R.layout.item_promo_icon);
        int screenWidth=ScreenUtil.getScreenWidth(context);
        int padding=context.getResources().getDimensionPixelOffset(R.dimen.common_space_xl);
        int spanCount=4;
        // With a 1080 px screen and 40 px padding, the width is (1080 - 80) / 4 = 250 px. Integer
        // division drops any remainder.
        itemWidth=(screenWidth-padding*2)/spanCount;
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoIconBean item) {
        ViewGroup.LayoutParams layoutParams = helper.itemView.getLayoutParams();
        // The width is reapplied on every bind, so a recycled cell always gets the quarter width.
        layoutParams.width = itemWidth;
        helper.itemView.setLayoutParams(layoutParams);
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.ivButton));
        try {
            helper.setTextColor(R.id.tvButton, Color.parseColor(item.getColor())).setText(R.id.tvButton,item.getName());
        } catch (Exception e) {
            e.printStackTrace();
            helper.setTextColor(R.id.tvButton,Color.parseColor("#ffffff")).setText(R.id.tvButton,item.getName());
        }
    }
}

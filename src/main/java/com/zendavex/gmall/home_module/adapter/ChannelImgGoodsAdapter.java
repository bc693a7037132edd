/*
 * Binds each channel goods item to its row layout, showing the price after a yuan sign and loading
 * the image through Glide with a rounded-corner transform.
 */
package com.zendavex.gmall.home_module.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeChannelInfo;

public class ChannelImgGoodsAdapter extends BaseQuickAdapter<HomeChannelInfo.Goods,BaseViewHolder> {
    public ChannelImgGoodsAdapter() {
        super(R.layout.item_channel_img_goods);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeChannelInfo.Goods item) {
        // The price is concatenated as-is, so a price of 12.5 shows as "¥12.5" with no number
        // formatting.
        helper.setText(R.id.tvPrice,"¥" + item.getPrice());
        // mContext is the context field of the base adapter; the corner radius passed to
        // GlideRoundTransform is 6.
        Glide.with(mContext).load(item.getImg())
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext,6)))
                .into((ImageView) helper.getView(R.id.ivGoods));

    }
}

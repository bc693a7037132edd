/*
 * Shows LiveBean items as item_live_list rows: the title as text and the snap_shot URL loaded into
 * an ImageView with Glide.
 */
package com.zendavex.gmall.module.live.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.live.model.LiveBean;

public class LiveListAdapter extends BaseQuickAdapter<LiveBean, BaseViewHolder> {


    public LiveListAdapter() {
        super(R.layout.item_live_list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, LiveBean liveBean) {
        baseViewHolder.setText(R.id.tvTitle, liveBean.getTitle());
        // mContext is inherited from BaseQuickAdapter; Glide keys each request to its target
        // ImageView, so a recycled row's new load replaces the old one.
        Glide.with(mContext).load(liveBean.getSnap_shot())
                .into((ImageView) baseViewHolder.getView(R.id.ivSnapShot));
    }

}

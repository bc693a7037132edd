package com.zendavex.gmall.goods_detail_module.adapter;

import android.widget.ImageView;

import androidx.annotation.aa;
import androidx.annotation.ag;

import com.bumptech.glide.f.g;
import com.bumptech.glide.f_2;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;

import java.util.List;

/**
 * Comment image thumbnails. The layout passed in must contain commentImg.
 */
public class ImgAdapter extends BaseQuickAdapter<CommentBean.ImgBean, BaseViewHolder> {


    public ImgAdapter(@aa int layoutResId, @ag List<CommentBean.ImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ImgBean item) {
        // Loaded as a bitmap and center-cropped, so each thumbnail fills its view.
        f_2.c(mContext)
                .asBitmap()
                .load(item.getUrl())
                .apply(g.centerCropTransform())
                .into((ImageView) helper.getView(R.id.commentImg));
    }
}

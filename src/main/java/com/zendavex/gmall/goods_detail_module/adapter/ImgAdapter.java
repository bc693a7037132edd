/*
 * Shows a comment's attached images, loading each ImgBean URL as a bitmap and center-cropping it
 * into the commentImg view. The layout resource is supplied by the caller, so it has to contain a
 * view with that id.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;

import java.util.List;

public class ImgAdapter extends BaseQuickAdapter<CommentBean.ImgBean, BaseViewHolder> {


    public ImgAdapter(@LayoutRes int layoutResId, @Nullable List<CommentBean.ImgBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.ImgBean item) {
        // asBitmap decodes a still image, so an animated source shows a single frame.
        Glide.with(mContext)
                .asBitmap()
                .load(item.getUrl())
                .apply(RequestOptions.centerCropTransform())
                .into((ImageView) helper.getView(R.id.commentImg));
    }
}

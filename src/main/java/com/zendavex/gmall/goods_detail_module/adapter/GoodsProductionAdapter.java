/*
 * Shows product detail images in a list, each stretched to the screen width with its height scaled
 * to keep the bitmap's aspect ratio. setAdapterData replaces the list. onCreateViewHolder records
 * the screen width, which the Glide target in onBindViewHolder uses once the bitmap arrives.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.GoodsProductionBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsProductionAdapter extends RecyclerView.Adapter<GoodsProductionAdapter.GoodsProductViewHolder> {
    private List<GoodsProductionBean> mGoodsProductionList = new ArrayList<>();
    private int screenWidth;
    /**
     * Gives every load the default_square placeholder; it is filled in by the constructor.
     */
    private RequestOptions placeholderOptions = new RequestOptions();

    public GoodsProductionAdapter() {
        super();
        placeholderOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return mGoodsProductionList.size();
    }

    /**
     * An item's id is simply its position.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);

    }

    @Override
    public void onBindViewHolder(final GoodsProductViewHolder holder, int position) {
        GoodsProductionBean goodsProductionBean = mGoodsProductionList.get(position);
        // A view-bound target is used so the view can be resized from the decoded bitmap before the
        // bitmap is set, and a load still pending for a recycled holder is cleared on rebind.
        Glide.with(holder.goodsImage.getContext())
                .asBitmap()
                .load(goodsProductionBean.getB_img())
                .apply(placeholderOptions)
                .override(Target.SIZE_ORIGINAL)
                .into(new BitmapImageViewTarget(holder.goodsImage) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        int intrinsicWidth = resource.getWidth();
                        int intrinsicHeight = resource.getHeight();
                        // The two 0.1 factors cancel, leaving screenWidth / width * height. For a
                        // 750x1500 bitmap on a 1080-pixel screen, v is 75 and (108 / 75) * 1500
                        // gives a height of 2160.
                        float v = (float) (intrinsicWidth * 0.1);
                        float scaledHeight = ((float) (screenWidth * 0.1) / v) * intrinsicHeight;
                        ViewGroup.LayoutParams layoutParams = holder.goodsImage.getLayoutParams();
                        layoutParams.height = (int) scaledHeight;
                        layoutParams.width = screenWidth;
                        holder.goodsImage.setLayoutParams(layoutParams);
                        // The bitmap is set only after the new size is applied, so it is drawn at
                        // the scaled dimensions.
                        super.onResourceReady(resource, transition);
                    }
                });

    }

    @Override
    public GoodsProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Screen width is recorded here, and binds use it, since each holder passes through
        // creation before its first bind.
        screenWidth = ScreenUtil.getScreenWidth(viewGroup.getContext());
        return new GoodsProductViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_goods_production, null));
    }

    /**
     * A null list is ignored and the current images stay; the resulting size is logged either way.
     */
    public void setAdapterData(List<GoodsProductionBean> goodsProductionBeanList) {
        if (goodsProductionBeanList != null) {
            mGoodsProductionList.clear();
            mGoodsProductionList.addAll(goodsProductionBeanList);
            notifyDataSetChanged();
        }
        Log.e("GoodsProductionAdapter", "setAdapterData: " + mGoodsProductionList.size());
    }

    public class GoodsProductViewHolder extends RecyclerView.ViewHolder {
        ImageView goodsImage;


        public GoodsProductViewHolder(View view) {
            super(view);
            goodsImage = view.findViewById(R.id.iv_goods_production);
        }

    }
}

/*
 * Lays out images in a grid where each item's type sets both how many spans it takes and how wide
 * its image is drawn. When the list uses a GridLayoutManager, onAttachedToRecyclerView installs a
 * span lookup. Each holder sizes its image from the screen width, margin, type and scale, then
 * loads it with Glide. Clicking an image sends a tracking event and opens the item's url in a web
 * view. setData swaps the list reference and redraws everything.
 */
package com.zendavex.gmall.home_module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomePureImg;

import java.util.ArrayList;
import java.util.List;

public class HomeZhuanTiAdapter extends RecyclerView.Adapter<HomeZhuanTiAdapter.ZhuanTiImgViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until setData replaces this reference with the
     * caller's list.
     */
    private List<HomePureImg> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The item type doubles as the view type, so holders are pooled per type, though every
        // type inflates the same layout.
        return data.get(position).getType();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // Types 2, 3 and 4 take 6, 4 and 3 spans, so type times span size is 12 in
                    // each case. Any other type takes 12 spans.
                    switch (getItemViewType(position)) {
                        case 2:
                            return 6;
                        case 3:
                            return 4;
                        case 4:
                            return 3;
                        default:
                            return 12;
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(ZhuanTiImgViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @NonNull
    @Override
    public ZhuanTiImgViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ZhuanTiImgViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_zhuanti_img, parent, false));
    }

    public void setData(List<HomePureImg> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class ZhuanTiImgViewHolder extends RecyclerView.ViewHolder {
        ImageView ivZhuanTi;
        HomePureImg data;
        int screenWidth;
        int margin;
        /**
         * One listener is created per holder. It reads the holder's data field at click time, so
         * it acts on whichever item was last bound.
         */
        OnZhuantiImgClickListener onZhuantiImgClickListener = new OnZhuantiImgClickListener();

        public ZhuanTiImgViewHolder(View itemView) {
            super(itemView);
            ivZhuanTi = itemView.findViewById(R.id.ivZhuanTi);
            // The screen width and margin are fetched once per holder, in the constructor, rather
            // than on every bind.
            screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
            margin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.common_space_m);
            ivZhuanTi.setOnClickListener(onZhuantiImgClickListener);
        }


        /**
         * 根据类型和长宽比设置展示控件的图片
         */
        public void bindData(HomePureImg data) {
            this.data = data;
            //去除margin后最大宽度
            int maxWidth = screenWidth - margin * 2;

            ViewGroup.LayoutParams layoutParams = ivZhuanTi.getLayoutParams();
            //加一保证像素向上取整，什么都装得下
            int realWidth = maxWidth / data.getType() + 1;
            // Scale is width over height, so dividing the width by it gives the height. With width
            // 345 and scale 1.5, this gives 230 + 1 = 231.
            int realHeight = (int) (realWidth / data.getScale()) + 1;

            layoutParams.width = realWidth;
            layoutParams.height = realHeight;

            ivZhuanTi.setLayoutParams(layoutParams);

            Glide.with(itemView.getContext()).load(data.getImg()).into(ivZhuanTi);
        }

        private class OnZhuantiImgClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.ivZhuanTi) {
                    // Sends a resource-click event with fixed labels and the item's url before
                    // navigating.
                    YgTrackManager.getInstance().getAppTrack().resourceTrack(
                            "010110",
                            "强促位",
                            "无",
                            "资源位",
                            "中部",
                            1,
                            data.getUrl(),
                            "",
                            "首页",
                            "金鹰购",
                            "",
                            ""
                    );
                    WebViewUtils.goToIntent(itemView.getContext(), data.getUrl());
                }
            }
        }
    }
}

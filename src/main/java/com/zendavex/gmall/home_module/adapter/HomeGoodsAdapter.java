/*
 * Drives a two-column product feed in which each entry is either a goods card or an image ad,
 * picked by the entry's type string. Column width is worked out once from the screen width in the
 * constructor. Each position's outer layout params are built on its first bind and cached per
 * position until setNewData clears them. onBindViewHolder first stores the position in the item
 * view's tag. The holders read that tag back to find their cached params and, on a tap, to report
 * the position to OnGoodsClickListener.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeGoods;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_IMG = 1;
    private List<HomeGoods> mData = new ArrayList<>();
    private Context mContext;
    private OnGoodsClickListener onGoodsClickListener;

    private int itemMargin;
    private int screenWidth;
    private int itemWidth;
    /**
     * One square params object is shared by every goods image, since all goods images have the
     * same size.
     */
    private LinearLayout.LayoutParams itemImgLayoutParams;
    private SparseArray<ViewGroup.MarginLayoutParams> itemLayoutParams;//按位置缓存的LayoutParams
    private RequestOptions placeholderOptions;//占位图

    public HomeGoodsAdapter(Context mContext) {
        this.mContext = mContext;
        itemMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
        screenWidth = ScreenUtil.getScreenWidth(this.mContext);
        // Three margins are taken off so there is one on each screen edge and one between the two
        // columns; e.g. a 1080px screen with a 30px margin gives (1080 - 60 - 30) / 2 = 495px, and
        // integer division drops any odd pixel.
        itemWidth = (screenWidth - itemMargin * 2 - itemMargin) / 2;
        itemImgLayoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        itemLayoutParams = new SparseArray<>();
        placeholderOptions = new RequestOptions();
        // The same square drawable covers both loading and failure, and these options are applied
        // only to goods images, not to ad images.
        placeholderOptions.placeholder(R.drawable.default_square).error(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Because equals is called on the literal, an entry with a null type also falls through to
        // TYPE_GOODS.
        if ("img".equals(mData.get(position).getType())) {
            return TYPE_IMG;
        }
        return TYPE_GOODS;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This has to run before bindData, because both holders read this tag to find their cached
        // params and their click handlers read it to report the position.
        holder.itemView.setTag(position);
        if (getItemViewType(position) == TYPE_GOODS) {
            ((HomeGoodsViewHolder) holder).bindData(mData.get(position));
        } else if (getItemViewType(position) == TYPE_IMG) {
            ((HomeGoodsImgHolder) holder).bindData(mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_GOODS) {
            return new HomeGoodsViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_goods, parent, false));
        } else if (viewType == TYPE_IMG) {
            return new HomeGoodsImgHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_goods_ad, parent, false));
        }
        return null;
    }

    public void setNewData(List<HomeGoods> data) {
        this.mData = data;
        // Cached params are keyed by position, so they are dropped here and heights are recomputed
        // for the new list; the list itself is kept by reference, not copied.
        itemLayoutParams.clear();
        notifyDataSetChanged();
    }

    public void setOnGoodsClickListener(OnGoodsClickListener onGoodsClickListener) {
        this.onGoodsClickListener = onGoodsClickListener;
    }

    public interface OnGoodsClickListener {
        void onClick(int position);
    }

    class HomeGoodsImgHolder extends RecyclerView.ViewHolder {

        ImageView ivAd;

        public HomeGoodsImgHolder(View itemView) {
            super(itemView);
            ivAd = (ImageView) itemView.findViewById(R.id.ivAd);
            // This is attached once per holder and reads the tag only at click time, so it reports
            // the position from the holder's latest bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onGoodsClickListener != null) {
                        onGoodsClickListener.onClick((Integer) itemView.getTag());
                    }
                }
            });
        }

        public void bindData(HomeGoods homeGoods) {
            int position = (int) itemView.getTag();

            //获取缓存的LayoutParams
            ViewGroup.MarginLayoutParams layoutParams = itemLayoutParams.get(position);
            if (layoutParams == null) {
                // The ad height follows the entry's scale and is truncated to int; e.g. width 495
                // with scale 1.5 gives 330px, and the position keeps this size until the cache is
                // cleared.
                int itemHeight = (int) (itemWidth / homeGoods.getScale());
                layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, itemHeight);
                layoutParams.bottomMargin = itemMargin / 2;
                itemLayoutParams.put(position, layoutParams);
            }
            itemView.setLayoutParams(layoutParams);
            Glide.with(itemView.getContext()).load(homeGoods.getImg()).into(ivAd);
        }
    }

    class HomeGoodsViewHolder extends RecyclerView.ViewHolder {

        public TextView tvGoodsName;
        public TextView tvPrice;
        public ImageView ivGoods;

        private ItemViewClickListener itemViewClickListener = new ItemViewClickListener();

        public HomeGoodsViewHolder(View itemView) {
            super(itemView);
            tvGoodsName = (TextView) itemView.findViewById(R.id.tvGoodsName);
            tvPrice = (TextView) itemView.findViewById(R.id.tvPrice);
            ivGoods = (ImageView) itemView.findViewById(R.id.ivGoods);
        }

        public void bindData(HomeGoods homeGoods) {
            int position = (int) itemView.getTag();

            //获取缓存的LayoutParams
            ViewGroup.MarginLayoutParams layoutParams = itemLayoutParams.get(position);
            if (layoutParams == null) {
                // Goods cards have a fixed height of 1.45 times the width, e.g. 495 * 1.45 =
                // 717.75, truncated to 717px, which leaves room for the texts below the square
                // image.
                layoutParams = new ViewGroup.MarginLayoutParams(itemWidth, (int) (itemWidth * 1.45));
                layoutParams.bottomMargin = itemMargin / 2;
                itemLayoutParams.put(position, layoutParams);
            }
            itemView.setLayoutParams(layoutParams);

            ivGoods.setLayoutParams(itemImgLayoutParams);

            tvGoodsName.setText(homeGoods.getGoods_name());
            tvPrice.setText("\u00a5 " + homeGoods.getPrice());
            Glide.with(mContext).load(homeGoods.getImg()).apply
                    (placeholderOptions).into(ivGoods);
            // The same listener instance is reattached on every bind, and it takes the position
            // from the tag when tapped.
            itemView.setOnClickListener(itemViewClickListener);
        }

        private class ItemViewClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                if (onGoodsClickListener != null) {
                    onGoodsClickListener.onClick((Integer) itemView.getTag());
                }
            }
        }
    }
}

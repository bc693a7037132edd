/*
 * Binds search-result goods to a RecyclerView either as a two-column grid or as a linear list,
 * chosen once in the constructor. isGridStyle decides both which layout and holder
 * onCreateViewHolder creates and which holder type onBindViewHolder casts to, so the two must
 * agree for every holder in use. Each bind loads the image with Glide using shared centre-crop and
 * placeholder options, then shows a VIP price or discount or else a comment count, the price, the
 * name label and an optional commission percentage. Taps are forwarded to the listener given to
 * setOnItemClickListener, which must be set before any row is clicked.
 */
package com.zendavex.gmall.home_module.search.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.zendavex.gmall.base_module.widgets.GoodsNameLabelView;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.model.GoodsBean;

import java.math.BigDecimal;
import java.util.List;

/**
 * 商品信息适配
 */

public class SearchGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<GoodsBean> mData;
    private LayoutInflater inflater;
    /**
     * Pixel size of the search_goods_margin dimension, used for grid spacing.
     */
    private int margin;
    /**
     * These two LayoutParams objects are shared by every grid item and have their margins
     * rewritten on each bind.
     */
    private LinearLayout.LayoutParams leftMargin;
    private LinearLayout.LayoutParams rightmargin;
    private OnItemClickListener listener;
    private boolean isGridStyle = true;
    private RequestOptions imgOptions;

    public SearchGoodsAdapter(Context context, List<GoodsBean> goodsBeanList, boolean isGridStyle) {
        mData = goodsBeanList;
        mContext = context;
        this.isGridStyle = isGridStyle;
        inflater = LayoutInflater.from(mContext);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, content height.
        leftMargin = new LinearLayout.LayoutParams(-1, -2);
        rightmargin = new LinearLayout.LayoutParams(-1, -2);
        margin = mContext.getResources().getDimensionPixelSize(R.dimen.search_goods_margin);

        imgOptions = new RequestOptions();
        imgOptions.centerCrop().placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        GoodsBean goodsBean = mData.get(position);

        if (isGridStyle) {
            // The grid loads the image as a Bitmap; the list branch loads it as a Drawable, both
            // with the same options.
            RequestBuilder<Bitmap> bitmapRequestBuilder = Glide.with(mContext).asBitmap().load(goodsBean.getM_img()).apply(imgOptions);
            GoodsViewHolder holder = (GoodsViewHolder) viewHolder;
            bitmapRequestBuilder.into(holder.ivGoods);
            // VIP goods replace the comment count with a VIP price line; non-VIP goods show the
            // count and hide the VIP line.
            if (goodsBean.getIs_vip_good() == 1) {
                holder.tvComment.setVisibility(View.GONE);
                holder.tvVipPrice.setVisibility(View.VISIBLE);
                // The discount ratio is scaled by 10, e.g. "0.85" shows "8.5折". A non-numeric
                // value throws NumberFormatException.
                if ("discount".equals(goodsBean.getVip_price_type())) {
                    holder.tvVipPrice.setText(new BigDecimal(goodsBean.getVip_discount()).movePointRight(1).stripTrailingZeros().toPlainString() + "折");
                } else {
                    // Any price type other than "discount" shows the absolute VIP price with a
                    // currency prefix.
                    holder.tvVipPrice.setText("¥" + goodsBean.getVip_price());
                }
            } else {
                holder.tvComment.setVisibility(View.VISIBLE);
                holder.tvVipPrice.setVisibility(View.GONE);
                holder.tvComment.setText(goodsBean.getComment_count() + "人评价");
            }
            holder.tvPrice.setText("¥ " + goodsBean.getPrice());
            holder.nameLabel.setText(goodsBean.getTag(), goodsBean.getA_name());
            // The click handler reports the position captured at bind time, so the listener
            // receives the adapter index of the bound row.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, position);
                }
            });
            // Positions 0 and 1 form the top row of the two-column grid, so their top margin is 0;
            // every later row gets margin above it.
            if (position == 0 || position == 1) {
                leftMargin.leftMargin = margin;
                leftMargin.topMargin = 0;
                rightmargin.topMargin = 0;
            } else {
                rightmargin.topMargin = margin;
                leftMargin.topMargin = margin;
                leftMargin.leftMargin = margin;
            }
            // Even positions use rightmargin, which sets only a top margin; odd positions use
            // leftMargin, which adds margin on the left. For example, position 3 is odd and gets
            // left and top margin equal to margin, while position 2 gets only the top margin.
            if (position % 2 == 0) {
                holder.itemView.setLayoutParams(rightmargin);
            } else {
                holder.itemView.setLayoutParams(leftMargin);
            }
            if (1 == goodsBean.getIs_fxz()) {
                holder.rlMoney.setVisibility(View.VISIBLE);
                // fxz_k is read as a fraction and shown as a percentage rounded to two decimals:
                // "0.1234" gives 1234 after scaling and rounding, then 12.34, shown as "12.34%". A
                // null or non-numeric value throws.
                holder.tvMoney.setText(Math.round(Double.parseDouble(goodsBean.getFxz_k()) * 10000) / 100.0 + "%");
            } else {
                holder.rlMoney.setVisibility(View.GONE);
            }
        } else {
            // listView

            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(mContext).load(goodsBean.getM_img()).apply(imgOptions);
            GoodsLinearViewHolder holder = (GoodsLinearViewHolder) viewHolder;
            // List rows keep the Drawable request; the holder cast relies on onCreateViewHolder
            // having built a GoodsLinearViewHolder in this mode.
            drawableRequestBuilder.into(holder.ivGoods);
            if (goodsBean.getIs_vip_good() == 1) {
                holder.tvComment.setVisibility(View.GONE);
                holder.tvVipPrice.setVisibility(View.VISIBLE);
                if ("discount".equals(goodsBean.getVip_price_type())) {
                    holder.tvVipPrice.setText(new BigDecimal(goodsBean.getVip_discount()).movePointRight(1).stripTrailingZeros().toPlainString() + "折");
                } else {
                    holder.tvVipPrice.setText("¥" + goodsBean.getVip_price());
                }
            } else {
                holder.tvComment.setVisibility(View.VISIBLE);
                holder.tvVipPrice.setVisibility(View.GONE);
                holder.tvComment.setText(goodsBean.getComment_count() + "人评价");
            }
            holder.tvPrice.setText("¥ " + goodsBean.getPrice());
            holder.nameLabel.setText(goodsBean.getTag(), goodsBean.getA_name());
            // The list row shows show_price struck through, as the price before reduction.
            holder.tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // show_price is hidden when it equals price. With a null price, it is hidden as well.
            if (goodsBean.getPrice() != null) {
                if (goodsBean.getPrice().equals(goodsBean.getShow_price())) {
                    holder.tvShowPrice.setVisibility(View.GONE);
                } else {
                    holder.tvShowPrice.setVisibility(View.VISIBLE);
                    holder.tvShowPrice.setText("¥ " + goodsBean.getShow_price());
                }
            } else {
                holder.tvShowPrice.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onClick(view, position);
                }
            });
            if (1 == goodsBean.getIs_fxz()) {
                holder.rlMoney.setVisibility(View.VISIBLE);
                // Same fraction-to-percentage formula as the grid branch, with the same failure on
                // non-numeric input.
                holder.tvMoney.setText(Math.round(Double.parseDouble(goodsBean.getFxz_k()) * 10000) / 100.0 + "%");
            } else {
                holder.rlMoney.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // viewType is ignored; the layout depends only on the mode fixed in the constructor.
        if (isGridStyle) {
            View view = inflater.inflate(R.layout.item_goodsresult_grid, viewGroup, false);
            return new GoodsViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.item_goodsresult_linear, viewGroup, false);
            return new GoodsLinearViewHolder(view);
        }

    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for item taps, receiving the clicked view and its adapter position.
     */
    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    /**
     * Grid-cell holder; it has no struck-through price view, so the grid branch never touches
     * show_price.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGoods;
        public GoodsNameLabelView nameLabel;
        public TextView tvPrice;
        public TextView tvComment;
        public TextView tvVipPrice;
        public TextView tvMoney;
        public RelativeLayout rlMoney;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.nameLabelView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvComment = itemView.findViewById(R.id.tvComment);
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            rlMoney = itemView.findViewById(R.id.rlMoney);
        }
    }

    /**
     * List-row holder; same views as the grid one plus tvShowPrice for the struck-through price.
     */
    class GoodsLinearViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivGoods;
        public GoodsNameLabelView nameLabel;
        public TextView tvPrice;
        public TextView tvComment;
        public TextView tvShowPrice;
        public TextView tvVipPrice;
        public TextView tvMoney;
        public RelativeLayout rlMoney;

        public GoodsLinearViewHolder(View itemView) {
            super(itemView);
            nameLabel = itemView.findViewById(R.id.nameLabelView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            tvComment = itemView.findViewById(R.id.tvComment);
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvShowPrice = itemView.findViewById(R.id.tvShowPrice);
            tvVipPrice = itemView.findViewById(R.id.tvVipPrice);
            tvMoney = itemView.findViewById(R.id.tvMoney);
            rlMoney = itemView.findViewById(R.id.rlMoney);
        }
    }
}

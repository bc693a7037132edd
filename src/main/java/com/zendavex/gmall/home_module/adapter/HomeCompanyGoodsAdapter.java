/*
 * Shows a company's goods, each as a square image sized from the screen width with its price,
 * followed by a final "more goods" cell. setData copies the goods and appends an empty String.
 * getItemViewType treats any String as that cell, so each list entry is either a CompanyGoods or
 * the marker. Clicks go to a single OnItemClickListener: onGoodsClick receives the clicked item,
 * and onMoreGoodsClick handles the trailing cell.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeCompanyInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeCompanyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Holds both CompanyGoods items and the String marker, which is why the list is typed Object.
     */
    private List<Object> data = new ArrayList<>();
    private final int TYPE_GOODS = 1;
    private final int TYPE_MORE = 2;
    private OnItemClickListener onItemClickListener;
    /**
     * Computed once in the constructor and applied to each goods image as both its width and
     * height.
     */
    private int goodsItemWidth;

    public HomeCompanyGoodsAdapter(Context context) {
        goodsItemWidth = getGoodsItemWidth(context);
    }

    // 4.5 items visible across the screen width
    private int getGoodsItemWidth(Context context) {
        int space_m = context.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
        int space_lm = context.getResources().getDimensionPixelOffset(R.dimen.common_space_lm);
        int screenWidth = ScreenUtil.getScreenWidth(context);
        // The arithmetic stays in int until the division by 4.5, and the result is then truncated.
        // For a 1080 px screen with space_m 20 and space_lm 30, (1080 - 40 - 30 - 60) / 4.5 =
        // 211.1, giving 211 px.
        return (int) ((screenWidth - space_m * 2 - space_lm - space_m*3) / 4.5);
    }

    @Override
    public int getItemViewType(int position) {
        if(data.get(position) instanceof String){
            return TYPE_MORE;
        }
        return TYPE_GOODS;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The more cell has nothing to bind, so only goods holders are filled.
        if(holder instanceof CompanyGoodsViewHolder){
            CompanyGoodsViewHolder viewHolder = (CompanyGoodsViewHolder) holder;
            viewHolder.bindData((HomeCompanyInfo.CompanyGoods) data.get(position));
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TYPE_GOODS gets the more layout.
        if(viewType == TYPE_GOODS){
            return new CompanyGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_company_goods, parent, false));
        }else {
            return new MoreGoodsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more_goods, parent, false));
        }
    }


    public void setData(List<HomeCompanyInfo.CompanyGoods> data) {
        // Null is ignored and the current items stay. Otherwise the old items are cleared before
        // the new goods and the marker are added.
        if(data == null){
            return;
        }
        this.data.clear();
        this.data.addAll(data);
        this.data.add("");
        notifyDataSetChanged();
    }

    private class CompanyGoodsViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPrice;
        private ImageView ivGoods;

        public CompanyGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPrice = itemView.findViewById(R.id.tvPrice);
            ivGoods = itemView.findViewById(R.id.ivCompanyGoods);
            // The cast relies on the image's parent in item_company_goods being a LinearLayout.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivGoods.getLayoutParams();
            layoutParams.width = layoutParams.height = goodsItemWidth;
            ivGoods.setLayoutParams(layoutParams);

        }

        public void bindData(final HomeCompanyInfo.CompanyGoods goods) {
            // The price is shown with a space after the yuan sign, as in "¥ 12.5".
            tvPrice.setText("¥ " + goods.getPrice());
            Glide.with(itemView.getContext()).load(goods.getImg())
                    .apply(RequestOptions.bitmapTransform(
                            new GlideRoundTransform(itemView.getContext(),10)))
                    .into(ivGoods);

            // The listener is read at click time, so one set after binding still takes effect.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onGoodsClick(goods);
                    }
                }
            });
        }
    }

    private class MoreGoodsViewHolder extends RecyclerView.ViewHolder {

        public MoreGoodsViewHolder(@NonNull View itemView) {
            super(itemView);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(onItemClickListener != null){
                        onItemClickListener.onMoreGoodsClick();
                    }
                }
            });
        }
    }

    public interface OnItemClickListener{
        void onGoodsClick(HomeCompanyInfo.CompanyGoods goods);
        void onMoreGoodsClick();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

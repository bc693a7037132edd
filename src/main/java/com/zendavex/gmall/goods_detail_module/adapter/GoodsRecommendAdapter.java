/*
 * Shows recommended goods as cards with an image, a name and a "¥"-prefixed price, each card sized
 * so three fit across the screen. setAdapterData replaces the whole list. onBindViewHolder fills a
 * card from the entry at its position and stores that entry as the item view's tag. The single
 * click handler installed when a holder is created reads the tag back and passes the bound bean to
 * the listener. The listener has to be set through setOnGoodsRecyclerViewClickListener before a
 * card is tapped, because the click handler calls it directly.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.content.Context;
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
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.GoodsRecommendBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商详页推荐系列商品item
 */
public class GoodsRecommendAdapter extends RecyclerView.Adapter<GoodsRecommendAdapter.GoodsRecommendViewHolder> {

    /**
     * Starts empty, so getItemCount returns 0 until data is supplied; setAdapterData swaps in the
     * caller's list reference.
     */
    private List<GoodsRecommendBean> mGoodsRecommendList = new ArrayList<>();
    private RequestOptions placeholderOptions ;
    private OnGoodsRecyclerViewClickListener mListener;

    public GoodsRecommendAdapter() {
        super();
        // Shared by every bind so each image shows the default square drawable until Glide
        // finishes loading.
        placeholderOptions = new RequestOptions();
        placeholderOptions.placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return mGoodsRecommendList.size();
    }

    @Override
    public void onBindViewHolder(GoodsRecommendViewHolder holder, int position) {
        Glide.with(holder.itemView.getContext()).load(mGoodsRecommendList.get(position).getS_img()).apply(placeholderOptions).into(holder.recommendGoodsIv);
        holder.recommendGoodsNameTv.setText(mGoodsRecommendList.get(position).getGoods_name());
        holder.recommendGoodsPriceTv.setText("¥" + mGoodsRecommendList.get(position).getPrice());
        // The click listener from onCreateViewHolder reads this tag, so it is reset on every bind;
        // otherwise a recycled view would report the bean it showed before.
        holder.itemView.setTag(mGoodsRecommendList.get(position));
    }

    @Override
    public GoodsRecommendViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_goods_recommend,parent,false);
        GoodsRecommendViewHolder goodsRecommendViewHolder = new GoodsRecommendViewHolder(view);
        // Installed once per holder rather than per bind; which bean gets reported depends only on
        // the tag current at click time.
        goodsRecommendViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mListener.OnGoodsRecommendItem(v, (GoodsRecommendBean) v.getTag());
            }
        });
        return goodsRecommendViewHolder;
    }

    /**
     * Replaces the list without calling notifyDataSetChanged, so a RecyclerView that has already
     * laid out does not redraw from this call alone.
     */
    public void setAdapterData(List<GoodsRecommendBean> goodsRecommendBeanList){
        mGoodsRecommendList = goodsRecommendBeanList;
    }

    public static class GoodsRecommendViewHolder extends RecyclerView.ViewHolder{
        private ImageView       recommendGoodsIv;
        private TextView        recommendGoodsNameTv;
        private TextView        recommendGoodsPriceTv;
        private LinearLayout    llGoodsRecommend;
        private int horizantal_margin;

        private final static int COLUM_COUNT = 3;
        public GoodsRecommendViewHolder(View view){
            super(view);
            recommendGoodsIv = view.findViewById(R.id.iv_goods_recommend);
            recommendGoodsNameTv = view.findViewById(R.id.tv_recommend_goods_name);
            recommendGoodsPriceTv = view.findViewById(R.id.tv_recommend_goods_price);
            llGoodsRecommend = view.findViewById(R.id.llGoodsRecommend);
            // The side margin read here is the unit used by resize, so it has to be loaded before
            // resize runs.
            horizantal_margin = view.getContext().getResources().getDimensionPixelSize(R.dimen.goodsdetail_margin_left);
            resize(view.getContext());
        }

        private void resize(Context context) {
            //需要展示3个item，屏幕宽度扣除5个边距后均分
            ViewGroup.LayoutParams params = llGoodsRecommend.getLayoutParams();
            // Worked example: a 1080 px screen with a 30 px margin gives (1080 - 150) / 3 = 310
            // px, and integer division drops any remainder.
            int with = (ScreenUtil.getScreenWidth(context) - this.horizantal_margin * 5) / COLUM_COUNT;
            params.width = with;
            llGoodsRecommend.setLayoutParams(params);

            // The image gets the same width and height, making it a square as wide as the card.
            ViewGroup.LayoutParams iconParams = recommendGoodsIv.getLayoutParams();
            iconParams.height = with;
            iconParams.width = with;
            recommendGoodsIv.setLayoutParams(iconParams);
        }
    }

    public void setOnGoodsRecyclerViewClickListener(OnGoodsRecyclerViewClickListener listener){
        this.mListener = listener;
    }

    /**
     * Receives the tapped card view together with the bean it was last bound to.
     */
    public interface OnGoodsRecyclerViewClickListener{
        void OnGoodsRecommendItem(View view, GoodsRecommendBean goodsRecommendBean);
    }
}

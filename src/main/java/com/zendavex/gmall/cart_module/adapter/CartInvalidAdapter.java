/*
 * Lists goods with a Glide-loaded image and a name in swipeable rows that offer delete and collect
 * actions plus a "more goods" button. Each tap records a click event through YgTrackManager.
 * Delete and collect then pass the row's item to the CartEventCenter, which must be set by
 * setCartEventCenter before such a tap. The list itself changes only when deleteGoods,
 * deleteGoodsBatch or setData is called, each followed by a full rebind.
 */
package com.zendavex.gmall.cart_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.daimajia.swipe.SwipeLayout;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 失效商品适配器
 */
public class CartInvalidAdapter extends RecyclerView.Adapter<CartInvalidAdapter.CartInvalidGoodsHolder> {
    /**
     * Owned list replaced in place; getData returns this live list, not a copy.
     */
    private List<CartGoodsBean> mData;
    private Context mContext;
    private LayoutInflater inflater;

    private CartEventCenter mCartEventCenter;

    public CartInvalidAdapter(Context context) {
        mData = new ArrayList<>();
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    /**
     * Removes the first element equal to goods; the full rebind also refreshes every row's
     * position tag.
     */
    public void deleteGoods(CartGoodsBean goods) {
        mData.remove(goods);
        notifyDataSetChanged();
    }

    public void deleteGoodsBatch(List<CartGoodsBean> deleteGoods) {
        // Removes every element equal to any entry of deleteGoods.
        mData.removeAll(deleteGoods);
        notifyDataSetChanged();
    }

    public List<CartGoodsBean> getData() {
        return mData;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public void onBindViewHolder(CartInvalidGoodsHolder holder, final int position) {
        // The click listeners are created once per holder, so they read the current row from this
        // tag instead of capturing a position.
        holder.itemView.setTag(position);
        CartGoodsBean cartGoods = mData.get(position);
        Glide.with(mContext).load(cartGoods.getB_img()).into(holder.ivGoodsImg);
        holder.tvName.setText(cartGoods.getGoods_name());
    }

    @Override
    public CartInvalidGoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attach false gives the row RecyclerView layout params without
        // adding it to the parent.
        return new CartInvalidGoodsHolder(inflater.inflate(R.layout.item_cart_invalid_goods, parent, false));
    }

    public void setCartEventCenter(CartEventCenter cartEventCenter) {
        this.mCartEventCenter = cartEventCenter;
    }

    public void setData(List<CartGoodsBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    class CartInvalidGoodsHolder extends RecyclerView.ViewHolder {
        ImageView ivGoodsImg;
        SwipeLayout swipeLayout;
        TextView tvDelete, tvCollect;
        TextView tvName;
        StateButton btMoreGoods;

        public CartInvalidGoodsHolder(View itemView) {
            super(itemView);
            ivGoodsImg = itemView.findViewById(R.id.ivGoodsImg);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            tvDelete = itemView.findViewById(R.id.tvDelete);
            tvCollect = itemView.findViewById(R.id.tvCollect);
            tvName = itemView.findViewById(R.id.tvName);
            btMoreGoods = itemView.findViewById(R.id.btMoreGoods);
            // Only records the click; no navigation happens in this adapter.
            btMoreGoods.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//底部点击  寻找更多好货
                    YgTrackManager.getInstance().
                            getAppTrack().
                            clickEventTrack("购物车", "寻找更多好货", "金鹰购", "", "");
                }
            });
            tvDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//滑动删除
                    YgTrackManager.getInstance().
                            getAppTrack().
                            clickEventTrack("购物车", "滑动删除", "金鹰购", "", "");
                    // Uses the tag set at the last bind; the module argument is null for these
                    // goods.
                    int position = (int) itemView.getTag();
                    mCartEventCenter.notifyGoodsDelete(null, mData.get(position));
                }
            });
            tvCollect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {//移入收藏夹
                    YgTrackManager.getInstance().
                            getAppTrack().
                            clickEventTrack("购物车", "移入收藏夹", "金鹰购", "", "");
                    // Same tag lookup as delete; the item stays in the list until one of the
                    // delete methods removes it.
                    int position = (int) itemView.getTag();
                    mCartEventCenter.notifyGoodsCollect(null, mData.get(position));
                }
            });
        }
    }
}

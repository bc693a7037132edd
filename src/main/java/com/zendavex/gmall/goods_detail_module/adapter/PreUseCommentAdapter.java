/*
 * Shows trial-use comments mixed with "more" rows. An entry whose goods_id is empty uses the more
 * layout, and every other entry uses the comment layout. setData swaps the list and refreshes it.
 * Each bind installs a click handler that reports the row's position to the listener, for both
 * kinds of row. Comment rows load an avatar and a goods image with fallback drawables and show the
 * commenter's name and title.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.PreUseCommentBean;

import java.util.ArrayList;
import java.util.List;

public class PreUseCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty; setData replaces this reference with the caller's list.
     */
    private List<PreUseCommentBean> mData = new ArrayList<>();
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_MORE = 2;
    private OnItemClickListener mListener;


    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        PreUseCommentBean item = mData.get(position);
        // A null entry falls through to TYPE_COMMENT, while a non-null entry whose goods_id is
        // null or "" becomes a more row.
        if(item != null && TextUtils.isEmpty(item.getGoods_id())){
            return TYPE_MORE;
        }
        return TYPE_COMMENT;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // A new listener is attached on every bind so the captured position matches the row just
        // bound. mListener is read at click time, so a listener set later still receives clicks.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check lets the list work without any click handling.
                if(mListener != null){
                    mListener.onItemClick(position);
                }
            }
        });

        // More rows have nothing to bind; only comment rows take data.
        if(holder instanceof CommentHolder){
            ((CommentHolder)holder).bindData(mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_COMMENT gets the more layout.
        if(viewType == TYPE_COMMENT){
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pre_use_comment, parent, false);
            return new CommentHolder(view);
        }else{
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_goods_more, parent, false);
            return new MoreCommentHolder(view);
        }
    }

    public void setData(List<PreUseCommentBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    class CommentHolder extends RecyclerView.ViewHolder{
        public ImageView ivHead,ivGoods;
        public TextView tvUserName,tvComment;
        /**
         * Built once per holder and reused on every bind.
         */
        private RequestOptions headImgOptions,goodsImgOptions;

        public CommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            ivGoods = itemView.findViewById(R.id.ivGoods);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvComment = itemView.findViewById(R.id.tvComment);
            headImgOptions = new RequestOptions();
            // The same head drawable serves as placeholder and error image, and the avatar is
            // passed through GlideCircleTransform.
            headImgOptions.error(R.drawable.comment_default_head_img)
                    .placeholder(R.drawable.comment_default_head_img)
                    .transform(new GlideCircleTransform());

            goodsImgOptions = new RequestOptions();
            goodsImgOptions.error(R.drawable.default_square)
                    .placeholder(R.drawable.default_square);
        }

        public void bindData(PreUseCommentBean item) {
            Glide.with(itemView.getContext()).load(item.getHead_img()).apply(headImgOptions).into(ivHead);
            Glide.with(itemView.getContext()).load(item.getImg()).apply(goodsImgOptions).into(ivGoods);
            tvUserName.setText(item.getName());
            tvComment.setText(item.getTitle());
        }
    }

    class MoreCommentHolder extends RecyclerView.ViewHolder{
        public MoreCommentHolder(View itemView) {
            super(itemView);
            // The ivMore view of the more layout is hidden in this list.
            itemView.findViewById(R.id.ivMore).setVisibility(View.GONE);
        }
    }

    /**
     * Receives the position captured when the row was bound.
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }
}

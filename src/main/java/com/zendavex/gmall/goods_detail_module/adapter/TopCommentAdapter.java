/*
 * Shows a list of CommentBean items in a RecyclerView, choosing for each row between a full
 * comment layout and a "more" layout. getItemViewType picks the row type from the bean's fields,
 * and onCreateViewHolder inflates the matching holder. onBindViewHolder attaches a click handler
 * to every row but fills only comment rows. setData swaps the whole list and redraws, and clicks
 * are reported to the registered listener with the row's adapter position.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.CommentBean;

import java.util.ArrayList;
import java.util.List;

public class TopCommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list, so getItemCount returns 0 before setData is called; setData
     * replaces this reference with the caller's list rather than copying it.
     */
    private List<CommentBean> mData = new ArrayList<>();
    private OnItemClickListener mListener;
    private static final int TYPE_COMMENT = 1;
    private static final int TYPE_MORE = 2;
    /**
     * Indexed by rank minus one, so index 0 is rank 1 and index 4 is rank 5; bindData falls back
     * to the last entry whenever the rank can't be used.
     */
    private int[] ratings = new int[]{
            R.drawable.rating_1,
            R.drawable.rating_2,
            R.drawable.rating_3,
            R.drawable.rating_4,
            R.drawable.rating_5,
    };
    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommentBean data = mData.get(position);
        // Only user name and create time are checked, each empty when null or "", so a bean with
        // comment text but no name and no time still becomes TYPE_MORE; a null bean yields
        // TYPE_COMMENT.
        if (data!=null && TextUtils.isEmpty(data.getUser_name()) && TextUtils.isEmpty(data.getCreate_time())) {
            return TYPE_MORE;
        } else {
            return TYPE_COMMENT;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The listener is read at click time, so one set after rows are shown still takes effect;
        // the position reported is the one captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener!=null) {
                    mListener.onItemClick(position);
                }
            }
        });
        // "More" rows get only the click handler, since their holder has no fields to fill.
        if (holder instanceof CommentHolder) {
            ((CommentHolder)holder).bindData(mData.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_COMMENT:
                return new CommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_top_comment,parent,false));
            default:
                // Any view type other than TYPE_COMMENT, including TYPE_MORE, gets the "more"
                // layout.
                return new MoreCommentHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_home_goods_more,parent,false));
        }
    }

    public void setData(List<CommentBean> data) {
        this.mData = data;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /**
     * 更多评论
     */
    class MoreCommentHolder extends RecyclerView.ViewHolder {

        public MoreCommentHolder(View itemView) {
            super(itemView);
            // The "more" layout is reused here with its ivMore view hidden.
            itemView.findViewById(R.id.ivMore).setVisibility(View.GONE);
        }
    }

    class CommentHolder extends RecyclerView.ViewHolder {
        public ImageView ivHead;
        public ImageView ivRating;
        public TextView tvUserName;
        public TextView tvComment;
        private RequestOptions headImgOptions;
        public CommentHolder(View itemView) {
            super(itemView);
            ivHead = itemView.findViewById(R.id.ivHead);
            ivRating = itemView.findViewById(R.id.ivRating);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvComment = itemView.findViewById(R.id.tvComment);
            // Built once per holder and reused on every bind; the default head image covers both
            // loading and failure, and the loaded image is cropped to a circle.
            headImgOptions = new RequestOptions()
                    .error(R.drawable.comment_default_head_img)
                    .placeholder(R.drawable.comment_default_head_img)
                    .transform(new GlideCircleTransform());
        }

        public void bindData(CommentBean data) {
            // Glide binds the request to this ImageView, so loading into a recycled holder
            // replaces the earlier row's pending request.
            Glide.with(itemView.getContext())
                    .load(data.getHead_img())
                    .apply(headImgOptions)
                    .into(ivHead);
            try {
                // Example: rank "3" gives index 2, which is rating_3. An out-of-range rank such as
                // "0" or "7" shows the last image. A missing or non-numeric rank shows the last image too.
                int rank = Integer.parseInt(data.getRank1());
                rank = rank - 1;
                if (rank>=0 && rank<ratings.length){
                    ivRating.setImageResource(ratings[rank]);
                }else {
                    ivRating.setImageResource(ratings[ratings.length - 1]);
                }
            } catch (NumberFormatException e) {
                ivRating.setImageResource(ratings[ratings.length - 1]);
            }

            // Both texts are set on every bind, even to null, so a recycled row never keeps the
            // previous comment's text.
            tvUserName.setText(data.getUser_name());
            tvComment.setText(data.getComment());
        }
    }


    /**
     * Implemented by the owner to handle taps on any row, including the "more" row, given the
     * position bound for that row.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}

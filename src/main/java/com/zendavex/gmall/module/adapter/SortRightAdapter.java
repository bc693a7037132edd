/*
 * Feeds a RecyclerView with a flat list of SortRightCateBean in which each entry's value picks how
 * it is shown: -1 as a top banner image, 0 as a section header with an optional hot link, and
 * anything else as an image-and-name tile. getItemViewType derives the type, onCreateViewHolder
 * inflates the matching layout and attaches a click handler that reads the bean from the clicked
 * view's tag, and onBindViewHolder fills the views and sets that tag. When the RecyclerView uses a
 * GridLayoutManager, onAttachedToRecyclerView installs a span lookup so top and header rows span
 * the full width. Clicks go to the one OnSortItemClickListener set through
 * setOnSortItemClickListener.
 */
package com.zendavex.gmall.module.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;

import java.util.ArrayList;
import java.util.List;

public class SortRightAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type ids returned by getItemViewType and matched in onCreateViewHolder and in the span
     * lookup.
     */
    public static final int TYPE_TOP = 0xFF01;
    public static final int TYPE_HEADER = 0xFF02;
    public static final int TYPE_ITEM = 0xFF03;

    private Context mContext;
    private List<SortRightCateBean> mSortRightList;
    private OnSortItemClickListener mListener;
    /**
     * Shared Glide options that show default_square while an image loads; built once in the
     * constructor and applied to every image load.
     */
    private RequestOptions placeHolderOption;

    public SortRightAdapter(Context context) {
        mSortRightList = new ArrayList<>();
        mContext = context;

        placeHolderOption = new RequestOptions();
        placeHolderOption.placeholder(R.drawable.default_square);
    }

    @Override
    public int getItemCount() {
        return mSortRightList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A negative position, such as RecyclerView's no-position value, skips the list lookup and
        // is treated as an ordinary item.
        if (position >= 0) {
            if (mSortRightList.get(position).getValue() == -1) {
                return TYPE_TOP;
            } else if (mSortRightList.get(position).getValue() == 0) {
                return TYPE_HEADER;
            }
        }

        return TYPE_ITEM;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (null != manager) {
            // The span lookup is installed only for a GridLayoutManager; any other layout manager
            // places entries by its own rules.
            if (manager instanceof GridLayoutManager) {
                final GridLayoutManager gridManager = (GridLayoutManager) manager;
                gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        switch (getItemViewType(position)) {
                            case TYPE_HEADER:
                            case TYPE_TOP:
                                return gridManager.getSpanCount();//占满整行
                            // Ordinary tiles take 2 spans each, so a grid with 6 spans would fit
                            // three tiles per row.
                            case TYPE_ITEM:
                                return 2;
                            default:
                                return 6;
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SortRightTopViewHolder) {
            // An image path that already contains "http" is loaded as it is; any other value is
            // treated as relative and prefixed with the fixed base address.
            Glide.with(mContext).load(mSortRightList.get(position).getImg().contains("http") ? mSortRightList.get(position).getImg() : "http://mall.example" + mSortRightList.get(position).getImg()).apply(placeHolderOption).into(((SortRightTopViewHolder) holder).topImageView);
        } else if (holder instanceof SortRightHeaderViewHolder) {
            SortRightHeaderViewHolder viewHolder = (SortRightHeaderViewHolder) holder;
            viewHolder.sort_right_name.setText(mSortRightList.get(position).getName());
            // The hot link, its arrow and its image are shown only when the bean's hot field is
            // non-empty, and hot_name then carries the bean as its tag for its click handler.
            // Otherwise all three are hidden, which also clears state left on a recycled header.
            if (!TextUtils.isEmpty(mSortRightList.get(position).getHot())) {
                viewHolder.sort_hot_name.setVisibility(View.VISIBLE);
                viewHolder.sort_hot_more.setVisibility(View.VISIBLE);
                viewHolder.sort_hot_good_image.setVisibility(View.VISIBLE);
                viewHolder.sort_hot_name.setText(mSortRightList.get(position).getHot_name());
                viewHolder.sort_hot_name.setTag(mSortRightList.get(position));
            } else {
                viewHolder.sort_hot_name.setVisibility(View.GONE);
                viewHolder.sort_hot_more.setVisibility(View.GONE);
                viewHolder.sort_hot_good_image.setVisibility(View.GONE);
            }
            // Headers return here without tagging itemView, since for this type only hot_name has
            // a click handler.
            return;
        } else if (holder instanceof SortRightItemViewHolder) {
            Glide.with(mContext).load(mSortRightList.get(position).getImg()).apply(placeHolderOption).into(((SortRightItemViewHolder) holder).detailIv);
            ((SortRightItemViewHolder) holder).detailTv.setText(mSortRightList.get(position).getName());
        } else {
            return;
        }

        // Top and item rows get their bean as the itemView tag, which the click handlers set in
        // onCreateViewHolder cast back to SortRightCateBean.
        holder.itemView.setTag(mSortRightList.get(position));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case TYPE_TOP:
                view = LayoutInflater.from(mContext).inflate(R.layout.sort_top_view, parent, false);
                // Each handler is attached once per created view and reads the bean from the tag
                // at click time, so it stays correct after the holder is rebound to another
                // position.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnSortTopItemClick(v, (SortRightCateBean) v.getTag());
                    }
                });
                return new SortRightTopViewHolder(view);
            case TYPE_HEADER:
                view = LayoutInflater.from(mContext).inflate(R.layout.sort_header_view, parent, false);
                TextView textView = view.findViewById(R.id.hot_name);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnSortItemHeaderClick(v, (SortRightCateBean) v.getTag());
                    }
                });
                return new SortRightHeaderViewHolder(view);
            case TYPE_ITEM:
                view = LayoutInflater.from(mContext).inflate(R.layout.sort_right_normal, parent, false);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.OnSortItemClick(v, (SortRightCateBean) v.getTag());
                    }
                });
                return new SortRightItemViewHolder(view);
            default:
                break;
        }

        // Reached only for a view type other than the three constants.
        return null;
    }

    /**
     * Stores the list reference as given; nothing here notifies the RecyclerView of the change.
     */
    public void setAdapterData(List<SortRightCateBean> rightList) {
        mSortRightList = rightList;
    }

    public void setOnSortItemClickListener(OnSortItemClickListener listener) {
        mListener = listener;
    }

    public static class SortRightTopViewHolder extends RecyclerView.ViewHolder {
        private ImageView topImageView;

        public SortRightTopViewHolder(@NonNull View itemView) {
            super(itemView);

            topImageView = itemView.findViewById(R.id.header_top_image);
        }
    }

    public static class SortRightHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView sort_right_name;
        private TextView sort_hot_name;
        private ImageView sort_hot_more;
        private ImageView sort_hot_good_image;

        public SortRightHeaderViewHolder(@NonNull View itemView) {
            super(itemView);

            sort_right_name = itemView.findViewById(R.id.sort_right_name_tv);
            sort_hot_name = itemView.findViewById(R.id.hot_name);
            sort_hot_more = itemView.findViewById(R.id.iv_arrow);
            sort_hot_good_image = itemView.findViewById(R.id.iv_hot_goods);
        }
    }

    public static class SortRightItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView detailIv;
        private TextView detailTv;

        public SortRightItemViewHolder(@NonNull View itemView) {
            super(itemView);

            detailIv = itemView.findViewById(R.id.detail_image);
            detailTv = itemView.findViewById(R.id.detail_text);
        }
    }

    /**
     * Callbacks for the three row kinds; each receives the clicked view and the bean bound to it.
     */
    public interface OnSortItemClickListener {
        void OnSortTopItemClick(View v, SortRightCateBean bean);

        void OnSortItemHeaderClick(View v, SortRightCateBean bean);

        void OnSortItemClick(View v, SortRightCateBean bean);
    }
}

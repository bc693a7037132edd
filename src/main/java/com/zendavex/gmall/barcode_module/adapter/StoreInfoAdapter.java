/*
 * RecyclerView adapter that draws the flat row list built by SwitchStoreActivity, using three
 * layouts chosen from each row's value field. getItemViewType maps the value to a type constant,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder fills it by checking the
 * holder's class. Only store-row views get this adapter as their click listener. The row's
 * DetailStoreInfo is stored as the view's tag when bound and passed to the registered
 * OnItemClickListener on a tap. setAdapterData replaces the list wholesale, and the caller must
 * notify the change.
 */
package com.zendavex.gmall.barcode_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.barcode_module.R;
import com.zendavex.gmall.barcode_module.model.DetailStoreInfo;

import java.util.ArrayList;
import java.util.List;

public class StoreInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    // city header
    public static final int TYPE_ITEM_HEADER = 0xFF01;
    // store item
    public static final int TYPE_ITEM = 0xFF02;
    // selected store header at the top
    public static final int TYPE_TOP_HEADER = 0xFF03;
    /**
     * Starts empty, so getItemCount is 0 before any data arrives.
     */
    private List<DetailStoreInfo> mStoreInfoList = new ArrayList<>();
    private Context mContext;
    private OnItemClickListener mListener = null;
    public StoreInfoAdapter(Context context) {
        mContext = context;
    }
    @Override
    public int getItemCount() {
        return mStoreInfoList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Value 0 is a city header, 1 is a store row, and any other value (the activity uses 2) is
        // the top header.
        if (mStoreInfoList.get(position).getValue() == 0) {
            return TYPE_ITEM_HEADER;
        } else if (mStoreInfoList.get(position).getValue() == 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_TOP_HEADER;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Dispatches on the holder's class; only store rows get a tag, since only they have a
        // click listener.
        if (viewHolder instanceof StoreHeaderViewHolder) {
            StoreHeaderViewHolder holder = (StoreHeaderViewHolder) viewHolder;
            holder.locationTv.setText(mStoreInfoList.get(position).getName());
        } else if (viewHolder instanceof StoreItemViewHolder) {
            StoreItemViewHolder holder = (StoreItemViewHolder) viewHolder;
            holder.storeNameTv.setText(mStoreInfoList.get(position).getName());
            holder.storeLocationTv.setText(mStoreInfoList.get(position).getAddress());
            // The tag is reset on every bind because recycled views move between positions;
            // onClick reads it to know which store was tapped.
            viewHolder.itemView.setTag(mStoreInfoList.get(position));
        } else if (viewHolder instanceof StoreTopHeaderViewHolder) {
            StoreTopHeaderViewHolder holder = (StoreTopHeaderViewHolder) viewHolder;
            holder.tvSelectedStoreName.setText(mStoreInfoList.get(position).getName());
        }
    }

    @Override
    public void onClick(View view) {
        // With no listener registered, taps are ignored.
        if(mListener!=null){
            mListener.onItemClick(view, (DetailStoreInfo) view.getTag());
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_ITEM:
                View storeItemView = LayoutInflater.from(mContext).inflate(R.layout.view_store_item, parent, false);
                // This one adapter listens on every store view. Header views get no listener, so
                // their missing tag is never read.
                storeItemView.setOnClickListener(this);
                return new StoreItemViewHolder(storeItemView);
            case TYPE_ITEM_HEADER:
                View storeHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_store_header, parent, false);
                return new StoreHeaderViewHolder(storeHeaderView);
            case TYPE_TOP_HEADER:
                View storeTopHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_store_top_header, parent, false);
                return new StoreTopHeaderViewHolder(storeTopHeaderView);
            default:
                // Not reached, because getItemViewType only returns the three constants handled
                // above.
                return null;
        }

    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes the caller makes show up
     * on the next notify.
     */
    public void setAdapterData(List<DetailStoreInfo> stringList) {
        this.mStoreInfoList = stringList;
    }

    public static class StoreHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView locationTv;

        public StoreHeaderViewHolder(View view) {
            super(view);
            locationTv = (TextView) view.findViewById(R.id.tv_city);
        }
    }

    public static class StoreItemViewHolder extends RecyclerView.ViewHolder {
        private TextView storeNameTv,storeLocationTv;

        public StoreItemViewHolder(View view) {
            super(view);
            storeNameTv = (TextView) view.findViewById(R.id.tv_selected_store_name);
            storeLocationTv = (TextView) view.findViewById(R.id.tv_selected_store_location);
        }
    }
    public static class StoreTopHeaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSelectedStoreName;

        public StoreTopHeaderViewHolder(View view) {
            super(view);
            tvSelectedStoreName = (TextView) view.findViewById(R.id.tv_selected_top_store_name);

        }
    }


    public interface OnItemClickListener {
        void onItemClick(View view, DetailStoreInfo data);
    }

    /**
     * Holds a single listener; setting a new one replaces the previous one.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mListener = listener;
    }

}

/*
 * Backs a list of category names from SortLeftCateBean entries and highlights one selected row.
 * setAdapterData swaps in a new list and resets the selection to the first row, and
 * setSelectedPosition moves the highlight; getView reads both each time a row is drawn, so either
 * change shows only when the list view redraws its rows.
 */
package com.zendavex.gmall.module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.module.sort.model.SortLeftCateBean;

import java.util.ArrayList;
import java.util.List;

public class SortLeftAdapter extends BaseAdapter {
    private List<SortLeftCateBean> mLeftBeanList = new ArrayList<>();
    private Context mContext;
    /**
     * Index of the highlighted row; 0 after construction and after each setAdapterData call.
     */
    private int selectedPosition;

    public SortLeftAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mLeftBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return mLeftBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SortLeftViewHolder viewHolder;
        View view;
        // A row is inflated only when no recycled view is offered; its TextView is cached in a
        // holder stored as the view's tag, so reused rows skip findViewById.
        if (null == convertView) {
            viewHolder = new SortLeftViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.sort_left_item, null);
            viewHolder.mLeftTv = view.findViewById(R.id.left_tv);
            view.setTag(viewHolder);
        } else {
            viewHolder = (SortLeftViewHolder) convertView.getTag();
            view = convertView;
        }

        viewHolder.mLeftTv.setText(mLeftBeanList.get(position).getName());
        // The selected row picks its background by position, and index 0 is checked first: a
        // one-item list uses the top drawable, and with 5 items selecting 4 uses the end drawable
        // while selecting 2 uses the middle one.
        if (position == selectedPosition) {
            if (selectedPosition == 0) {
                viewHolder.mLeftTv.setBackground(mContext.getResources().getDrawable(R.drawable.sort_left_top_item_click));
            } else if (selectedPosition == getCount() - 1) {
                viewHolder.mLeftTv.setBackground(mContext.getResources().getDrawable(R.drawable.sort_left_end_item_click));
            } else {
                viewHolder.mLeftTv.setBackground(mContext.getResources().getDrawable(R.drawable.sort_left_item_click));
            }

            viewHolder.mLeftTv.setTextColor(mContext.getResources().getColor(R.color.global_orange));
        } else {
            viewHolder.mLeftTv.setBackground(mContext.getResources().getDrawable(R.drawable.left_text_drawable));
            viewHolder.mLeftTv.setTextColor(mContext.getResources().getColor(R.color.black));
        }

        return view;
    }

    public void setAdapterData(List<SortLeftCateBean> leftList) {
        mLeftBeanList = leftList;
        selectedPosition = 0;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public static class SortLeftViewHolder {
        private TextView mLeftTv;
    }
}

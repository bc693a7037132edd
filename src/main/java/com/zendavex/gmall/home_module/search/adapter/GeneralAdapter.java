/*
 * Backs a single-choice list of ChoiceBean entries, each row showing the choice text and a check
 * icon. Selection is held in two places: each bean's selected flag drives how getView draws the
 * row, while selectedPostion records which index to clear on the next change and which bean
 * getSeleted returns. Change the selection only through selectItem so the two stay in step; it
 * finishes with notifyDataSetChanged so the list redraws.
 */
package com.zendavex.gmall.home_module.search.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.ChoiceBean;

import java.util.List;

public class GeneralAdapter extends BaseAdapter {
    List<ChoiceBean> choiceBeen;
    LayoutInflater inflater;
    private Context mContext;
    /**
     * Starts at 0 even when no bean is flagged, so getSeleted returns the first entry until
     * selectItem runs, and throws IndexOutOfBoundsException on an empty list.
     */
    private int selectedPostion = 0;//选中的位置

    public GeneralAdapter(Context context, List<ChoiceBean> choiceBeen) {
        this.choiceBeen = choiceBeen;
        inflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public int getCount() {
        return choiceBeen.size();
    }

    @Override
    public Object getItem(int i) {
        return choiceBeen.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public ChoiceBean getSeleted() {
        return choiceBeen.get(selectedPostion);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        // Rows are recycled: a new view is inflated only when convertView is null, and its
        // looked-up children are cached in the tag so later binds skip findViewById.
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_general, viewGroup, false);
            holder.ivChecked = convertView.findViewById(R.id.ivChecked);
            holder.tvChoice = convertView.findViewById(R.id.tvChoice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvChoice.setText(choiceBeen.get(position).choiceName);
        // Both branches set visibility and colour because a recycled row may still show the
        // previous entry's checked state.
        if (choiceBeen.get(position).selected) {
            holder.ivChecked.setVisibility(View.VISIBLE);
            holder.tvChoice.setTextColor(mContext.getResources().getColor(R.color.global_orange));
        } else {
            holder.ivChecked.setVisibility(View.GONE);
            holder.tvChoice.setTextColor(mContext.getResources().getColor(R.color.filtername_normal));
        }
        return convertView;
    }


    public void selectItem(int postion) {
        // A negative position only clears the current flag; selectedPostion keeps its old index,
        // so getSeleted still returns that now-unflagged bean.
        if (postion < 0) {
            choiceBeen.get(selectedPostion).selected = false;
        } else {
            // Clearing before setting means choosing the already selected index leaves it
            // selected.
            choiceBeen.get(selectedPostion).selected = false;
            choiceBeen.get(postion).selected = true;
            selectedPostion = postion;
        }
        notifyDataSetChanged();
    }

    class ViewHolder {
        public ImageView ivChecked;
        public TextView tvChoice;
    }
}

/*
 * Backs an AdapterView list of recommended activities, where each row shows an image loaded
 * through GlideRoundTransform plus a name and a second name. Rows are recycled via convertView,
 * with their views cached in an ActViewHolder stored in the view's tag. setData swaps in a new
 * list only when it has entries.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeLeftDrawerData;

import java.util.ArrayList;
import java.util.List;

public class HomeRecommendActsAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private List<HomeLeftDrawerData.RecommendAct> recommendActs = new ArrayList<>();
    private GlideRoundTransform imgTransform;

    public HomeRecommendActsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // One transform instance is created here and shared by every row's image load.
        imgTransform = new GlideRoundTransform(context, 6);
    }

    @Override
    public int getCount() {
        return recommendActs.size();
    }

    /**
     * Returns the live list, so changes made through it reach the adapter without any
     * notification.
     */
    public List<HomeLeftDrawerData.RecommendAct> getData() {
        return recommendActs;
    }

    @Override
    public HomeLeftDrawerData.RecommendAct getItem(int position) {
        return recommendActs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay tied to an activity when the list
        // changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActViewHolder holder;
        // A row is inflated only when nothing is recycled; the holder rides in the view's tag, so
        // each view runs findViewById once.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_home_recommend_act, parent, false);
            holder = new ActViewHolder();
            holder.ivAct = (ImageView) convertView.findViewById(R.id.ivAct);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvSubName = (TextView) convertView.findViewById(R.id.tvSubName);
            convertView.setTag(holder);
        } else {
            holder = (ActViewHolder) convertView.getTag();
        }
        holder.tvName.setText(recommendActs.get(position).getName());
        holder.tvSubName.setText(recommendActs.get(position).getName2());
        Glide.with(parent.getContext()).load(recommendActs.get(position).getImg()).apply(RequestOptions.bitmapTransform(imgTransform)).into(holder.ivAct);
        return convertView;
    }

    public void setData(List<HomeLeftDrawerData.RecommendAct> recommendActs) {
        // A null or empty list is ignored and the previous rows stay shown, so setData cannot
        // clear the list.
        if (recommendActs != null && recommendActs.size() > 0) {
            this.recommendActs = recommendActs;
            notifyDataSetChanged();
        }
    }

    /**
     * Being static, it keeps no reference to the adapter.
     */
    static private class ActViewHolder {
        public ImageView ivAct;
        public TextView tvName;
        public TextView tvSubName;
    }
}

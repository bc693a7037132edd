/*
 * Shows a vertical list of selected activity cards. Each card's background image is scaled to the
 * screen width minus two margins, using the activity's scale. When the activity has
 * sub-activities, they are shown in a horizontal row that cannot scroll, the title block is
 * hidden, and taps go per sub-activity. Otherwise the title, subtitle and end time are shown and
 * the whole card opens the activity's URL. Every click path first records an activity click and
 * then opens the URL through WebViewUtils.
 */
package com.zendavex.gmall.home_module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeSelectedAct;

import java.util.ArrayList;
import java.util.List;

public class HomeSelectedActsAdapter extends RecyclerView.Adapter<HomeSelectedActsAdapter.SelectedActsItemViewHolder> {

    /**
     * setData replaces this list by reference, without copying it.
     */
    List<HomeSelectedAct> data = new ArrayList<>();

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onBindViewHolder(SelectedActsItemViewHolder holder, int position) {
        holder.bindData(data.get(position));
    }

    @Override
    public SelectedActsItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectedActsItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_act, parent, false));
    }

    public void setData(List<HomeSelectedAct> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    class SelectedActsItemViewHolder extends RecyclerView.ViewHolder {

        ImageView ivBg;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvEndTime;
        RecyclerView rcvSubActs;
        HomeSubActAdapter subActAdapter;
        ConstraintLayout titleLayout;

        /**
         * Screen width and margin are read once per holder, in the constructor, rather than on
         * each bind.
         */
        int screenWidth;
        int margin;

        public SelectedActsItemViewHolder(View itemView) {
            super(itemView);
            ivBg = (ImageView) itemView.findViewById(R.id.ivBgImg);
            tvTitle = (TextView) itemView.findViewById(R.id.tvTitle);
            tvSubTitle = (TextView) itemView.findViewById(R.id.tvSubTitle);
            tvEndTime = (TextView) itemView.findViewById(R.id.tvEndTime);
            rcvSubActs = (RecyclerView) itemView.findViewById(R.id.rcvSubActs);
            titleLayout = (ConstraintLayout) itemView.findViewById(R.id.titleLayout);
            margin = itemView.getContext().getResources().getDimensionPixelOffset(R.dimen.common_space_m);
            screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
        }

        public void bindData(final HomeSelectedAct act) {
            //根据宽高比设置图片宽高
            int itemHeight = (int) ((screenWidth - 2 * margin) / act.getScale());
            ViewGroup.LayoutParams params = ivBg.getLayoutParams();
            params.height = itemHeight;
            ivBg.setLayoutParams(params);
            // The listener is replaced on every bind so that a recycled holder opens the current
            // activity's URL, not a previous one.
            ivBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppTrackManager.getInstance().getAppTrack().activityClick(act.getUrl());
                    WebViewUtils.goToIntent(itemView.getContext(), act.getUrl());
                }
            });
            Glide.with(itemView.getContext()).load(act.getImg()).into(ivBg);
            // The presence of sub-activities (non-null and non-empty) picks which of the two card
            // layouts is shown.
            if (act.getSelectedActSubs() != null && act.getSelectedActSubs().size() > 0) {
                rcvSubActs.setVisibility(View.VISIBLE);
                titleLayout.setVisibility(View.GONE);
                // A holder recycled from the other branch would still carry its whole-card
                // listener, so it is cleared here.
                itemView.setOnClickListener(null);
                // A fresh sub-adapter is built on each bind, and the previous one is dropped with
                // the old adapter set on the row.
                subActAdapter = new HomeSubActAdapter(itemView.getContext());
                subActAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // The URL is looked up by position from the sub-adapter at click time.
                        AppTrackManager.getInstance().getAppTrack().activityClick(subActAdapter.getItem(position).getUrl());
                        WebViewUtils.goToIntent(itemView.getContext(), subActAdapter.getItem(position).getUrl());
                    }
                });
                rcvSubActs.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false) {
                    @Override
                    public boolean canScrollHorizontally() {
                        // Sideways scrolling is turned off, so all sub-activities must fit within
                        // the row's width.
                        return false;
                    }
                });
                rcvSubActs.setAdapter(subActAdapter);
                subActAdapter.setNewData(act.getSelectedActSubs());
            } else {
                // Both visibilities are set again because a recycled holder may still show the
                // sub-activity layout.
                rcvSubActs.setVisibility(View.GONE);
                titleLayout.setVisibility(View.VISIBLE);
                tvTitle.setText(act.getName());
                tvSubTitle.setText(act.getName2());
                tvEndTime.setText(act.getHour());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppTrackManager.getInstance().getAppTrack().activityClick(act.getUrl());
                        WebViewUtils.goToIntent(itemView.getContext(), act.getUrl());
                    }
                });
            }
        }
    }
}

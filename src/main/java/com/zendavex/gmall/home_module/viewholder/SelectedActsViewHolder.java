/*
 * Shows the selected activities as a vertical list nested inside the home list. The inner adapter
 * and layout manager are set once in the constructor. Each bindData only hands the new list to
 * that same adapter.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeSelectedActsAdapter;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.model.HomeSelectedAct;

import java.util.List;

/**
 * 精选活动 ViewHolder
 */
public class SelectedActsViewHolder extends HomeBaseViewHolder<List<HomeSelectedAct>> {
  RecyclerView rcvSelectedActs;
  HomeSelectedActsAdapter adapter;

  public SelectedActsViewHolder(View itemView) {
    super(itemView);
    adapter = new HomeSelectedActsAdapter();
    rcvSelectedActs = itemView.findViewById(R.id.rcvSelectActs);
    // canScrollVertically returns false, so the nested list never scrolls on its own and shows its
    // items at full height within the outer list.
    rcvSelectedActs.setLayoutManager(new LinearLayoutManager(itemView.getContext()) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    rcvSelectedActs.setAdapter(adapter);
  }

  @Override
  public void bindData(HomeData<List<HomeSelectedAct>> data) {
    adapter.setData(data.getData());
  }
}

/*
 * Shows a grid of topic or brand images inside the home list. The grid is built once in the
 * constructor and refilled with the new list on each bindData.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeZhuanTiAdapter;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.model.HomePureImg;

import java.util.List;

/**
 * 专题 | 品牌 ViewHolder
 */
public class ZhuanTiViewHolder extends HomeBaseViewHolder<List<HomePureImg>> {
  RecyclerView rcvZhuaTi;
  HomeZhuanTiAdapter adapter;

  public ZhuanTiViewHolder(View itemView) {
    super(itemView);
    adapter = new HomeZhuanTiAdapter();
    rcvZhuaTi = itemView.findViewById(R.id.rcvZhuanTi);
    // A 12-span grid in which each item with the default span size of 1 takes one twelfth of the
    // row width; vertical scrolling is turned off so the grid never scrolls on its own.
    rcvZhuaTi.setLayoutManager(new GridLayoutManager(itemView.getContext(), 12) {
      @Override
      public boolean canScrollVertically() {
        return false;
      }
    });
    rcvZhuaTi.setAdapter(adapter);
  }

  @Override
  public void bindData(HomeData<List<HomePureImg>> data) {
    adapter.setData(data.getData());
  }
}

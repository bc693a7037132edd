/*
 * Common base for the home list's holders: each subclass binds one HomeData item whose payload
 * type T is fixed by its declaration.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.home_module.model.HomeData;

/**
 * 首页Item Base类
 */
public abstract class HomeBaseViewHolder<T> extends RecyclerView.ViewHolder {
  public HomeBaseViewHolder(View itemView) {
    super(itemView);
  }

  /**
   * 数据绑定
   */
  public abstract void bindData(HomeData<T> data);
}

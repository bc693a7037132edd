/*
 * Shows the home function icons in a ViewPager with a page indicator and a background image fitted
 * to the container. The constructor wires the adapter, the indicator colors and two listeners
 * once. bindData swaps in new function data, rebuilds the indicator from the adapter's size and
 * records the background URL. The background loads from the root layout's layout listener, so it
 * uses the root's measured size after layout.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.FunctionsPagerAdapter;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.model.HomeFunctionData;
import com.zendavex.gmall.home_module.widget.FunctionsHintView;

/**
 * 首页功能项容器
 */
public class FunctionsViewHolder extends HomeBaseViewHolder<HomeFunctionData> {
  private String TAG = "FunctionsViewHolder";

  String functionBg;
  ConstraintLayout rootLayout;
  ImageView ivFuncBg;
  FunctionsPagerAdapter functionsPagerAdapter;
  ViewPager vpFunctions;
  FunctionsHintView hintView;
  int screenWidth;

  @SuppressLint("ClickableViewAccessibility")
  public FunctionsViewHolder(View itemView) {
    super(itemView);
    if (functionsPagerAdapter == null) {
      functionsPagerAdapter = new FunctionsPagerAdapter();
    }
    screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
    ivFuncBg = itemView.findViewById(R.id.ivFuncBg);
    rootLayout = itemView.findViewById(R.id.rootLayout);
    vpFunctions = itemView.findViewById(R.id.vpFunctions);
    // Keeps the indicator's current mark in step with the selected page.
    vpFunctions.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        hintView.setCurrent(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    });
    hintView = itemView.findViewById(R.id.hintView);
    hintView.setFocusColor(itemView.getContext().getResources().getColor(R.color.global_orange_light));
    hintView.setNormalColor(itemView.getContext().getResources().getColor(R.color.hint_color_normal));

    // Keeps two pages on each side of the current one alive, so nearby pages are not rebuilt while
    // swiping.
    vpFunctions.setOffscreenPageLimit(2);
    vpFunctions.setAdapter(functionsPagerAdapter);

    rootLayout.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        loadFunctionBg();
      }
    });
  }

  private void loadFunctionBg() {
    if (!TextUtils.isEmpty(functionBg)) {
      ConstraintLayout.LayoutParams bgLP =
          (ConstraintLayout.LayoutParams) ivFuncBg.getLayoutParams();
      // Before the root is measured its height is 0, so the background falls back to MATCH_PARENT
      // instead of collapsing to zero height.
      bgLP.height = rootLayout.getMeasuredHeight() == 0 ? ConstraintLayout.LayoutParams.MATCH_PARENT :
          rootLayout.getMeasuredHeight();
      ivFuncBg.setLayoutParams(bgLP);

      RequestOptions options = new RequestOptions();
      // 按容器尺寸加载背景图
      options.override(rootLayout.getMeasuredWidth(), rootLayout.getMeasuredHeight());
      Glide.with(itemView.getContext())
          .load(functionBg)
          .apply(options)
          .into(ivFuncBg);
    }
  }

  @Override
  public void bindData(HomeData<HomeFunctionData> data) {
    // The indicator is rebuilt from getDataSize, so this setData call must come before initView.
    functionsPagerAdapter.setData(data.getData().getHomeFunctions());
    hintView.initView(functionsPagerAdapter.getDataSize(), 1);
    // Only stored; the background loads on the root's next layout.
    functionBg = data.getData().getFunctionBg();
  }
}

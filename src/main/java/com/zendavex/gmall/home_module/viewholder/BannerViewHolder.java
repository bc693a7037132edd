/*
 * Shows a rotating banner pager with a numbered page hint and an optional background image behind
 * it. The constructor sizes the pager once from the screen width and hooks a layout listener.
 * bindData builds a fresh HomeBannerAdapter on every bind, routes clicks to two tracking calls and
 * a web page, and records the background URL. The background is loaded only from the layout
 * listener, so it appears on the pager's next layout, using the URL from the latest bindData and
 * the pager's bottom edge as its height.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.NumberHintView;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeBannerAdapter;
import com.zendavex.gmall.home_module.model.HomeBannerData;
import com.zendavex.gmall.home_module.model.HomeData;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.c_2;

/**
 * Banner ViewHolder  轮播图容器
 */
public class BannerViewHolder extends HomeBaseViewHolder<HomeBannerData> {
  private RollPagerView mRollPagerView;
  private NumberHintView numberHintView;
  private HomeBannerAdapter bannerAdapter;
  private ImageView ivBannerBg;
  Context mContext;
  /**
   * Background image URL from the last bindData, read by loadBg on each layout change; an empty or
   * null value makes loadBg do nothing, so whatever image ivBannerBg already shows stays.
   */
  String bannerBg;
  /**
   * Pixel margin read once from common_space_m and applied on both sides of the pager in
   * resizePagerview.
   */
  int horizontalMargin;

  public BannerViewHolder(View itemView) {
    super(itemView);
    numberHintView = new NumberHintView(itemView.getContext());
    numberHintView.setTextColor(R.color.gmall_base_white);
    numberHintView.setTextBg(R.drawable.bg_round_alphablack);
    mRollPagerView = itemView.findViewById(R.id.rollView);
    ivBannerBg = itemView.findViewById(R.id.ivBannerBg);

    mContext = itemView.getContext();
    horizontalMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.common_space_m);

    // The layout pass is where the pager's bottom edge becomes known, so the background height can
    // follow it; this fires on every layout, and each time it repeats the Glide request when a URL
    // is set.
    mRollPagerView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        loadBg();
      }
    });

    // Sizing runs once here, not on each bind, because it depends only on the screen width and
    // fixed dimensions.
    resizePagerview();

  }

  /**
   * 加载banner背景
   */
  private void loadBg() {
    if (!TextUtils.isEmpty(bannerBg)) {
      ConstraintLayout.LayoutParams bgLP =
          (ConstraintLayout.LayoutParams) ivBannerBg.getLayoutParams();
      // getBottom is the pager's bottom edge in its parent and includes the top margin from
      // resizePagerview, so a background starting at the parent's top reaches down to the pager's
      // lower edge.
      bgLP.height = mRollPagerView.getBottom();
      ivBannerBg.setLayoutParams(bgLP);

      Glide.with(itemView.getContext()).load(bannerBg).into(ivBannerBg);
    }
  }

  /**
   * 调整轮播图尺寸
   */
  private void resizePagerview() {
    int screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
    ConstraintLayout.LayoutParams lp =
        (ConstraintLayout.LayoutParams) mRollPagerView.getLayoutParams();
    lp.width = screenWidth - horizontalMargin * 2;
    // The height keeps a 1.875:1 width-to-height ratio; for example, a 1080 px screen with a 30 px
    // margin gives width 1020 and height (int)(1020 / 1.875) = 544.
    lp.height = (int) ((screenWidth - horizontalMargin * 2) / 1.875);
    // The pager starts below the status bar plus the toolbar height.
    lp.topMargin = StatusBarUtils.getStatusHeight(mContext) + mContext.getResources()
        .getDimensionPixelOffset(R.dimen.home_toolbar_height);
    mRollPagerView.setLayoutParams(lp);
  }

  @Override
  public void bindData(final HomeData<HomeBannerData> data) {
    mRollPagerView.setHintView(numberHintView);
    // A new adapter is created on each bind and replaces the one from the previous bind.
    bannerAdapter = new HomeBannerAdapter(mRollPagerView, mContext);
    bannerAdapter.setAdapterData(data.getData().getBannerImgs());
    mRollPagerView.setAdapter(bannerAdapter);
    mRollPagerView.setOnItemClickListener(new c_2() {
      @Override
      public void onItemClick(int position) {
        // The URL is looked up in the bound data at click time by the clicked position, so the
        // position must index getBannerImgs.
        String url = data.getData().getBannerImgs().get(position).getUrl();
        // 首页_轮播图 点击
        AppTrackManager.getInstance().getAppTrack().bannerClick(url);

        // The pager position is zero-based, so position + 1 is reported; the first banner reports
        // 1.
        YgTrackManager.getInstance().getAppTrack().resourceTrack(
          "010104",
          "轮播",
          "无",
          "banner",
          "顶部",
          position+1,
          url,
          "",
          "首页",
          "金鹰购",
          "",
          ""
        );
        // The web page opens only after both tracking calls have run.
        WebViewUtils.goToIntent(mContext, url);
      }
    });
    // Only stored here; the background waits for the pager's next layout pass to pick it up.
    bannerBg = data.getData().getBannerBg();
  }
}

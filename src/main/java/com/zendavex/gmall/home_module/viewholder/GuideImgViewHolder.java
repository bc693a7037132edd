/*
 * Shows one promotional image with rounded corners; a tap sends tracking and opens its URL.
 * bindData returns early on null data, and otherwise loads the image and replaces the click
 * listener for the new item. The listener does nothing when the item has no URL.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.model.HomeImgScaleInfo;
import com.zendavex.gmall.home_module.model.HomePureImg;

/**
 * 引导图 VIewHolder
 */
public class GuideImgViewHolder extends HomeBaseViewHolder<HomePureImg> {
  HomeImgScaleInfo scaleInfo;
  ImageView imageView;
  int screenWidth;

  public GuideImgViewHolder(View itemView) {
    super(itemView);
    imageView = itemView.findViewById(R.id.imageView);
    screenWidth = ScreenUtil.getScreenWidth(itemView.getContext());
  }

  @Override
  public void bindData(HomeData<HomePureImg> data) {
    if (data == null) return;
    final HomePureImg img = data.getData();

    // The rounding is applied as a bitmap transform, so it is part of the loaded bitmap rather
    // than drawn by the view.
    Glide.with(itemView.getContext())
        .load(img.getImg())
        .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(itemView.getContext(), 10)))
        .into(imageView);
    // Replaced on every bind, so a reused holder never opens the previous item's URL.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // An empty or null URL makes the tap do nothing, and no tracking is sent.
        if (!TextUtils.isEmpty(img.getUrl())) {
          // The reported position is fixed at 1; this row holds a single image.
          YgTrackManager.getInstance().getAppTrack().resourceTrack(
            "010106",
            "强促按钮",
            "无",
            "资源位",
            "中部",
            1,
            img.getUrl(),
            "",
            "首页",
            "金鹰购",
            "",
              ""
          );
          // 跳转 H5 页面
          WebViewUtils.goToIntent(GuideImgViewHolder.this.itemView.getContext(), img.getUrl());
          // 首页_ic_首页_强促销 点击
          AppTrackManager.getInstance().getAppTrack().forceSaleClick(img.getUrl());
        }
      }
    });
  }
}

/*
 * Binds one function icon cell: name, icon, an optional colored tag, and a click that sends
 * tracking and opens the item's URL. Cells are reused, so bindData either clears the cell when the
 * icon URL is empty or sets every view again. Colors from the data go through Color.parseColor,
 * with a fallback when parsing throws. funcPos is stored on each bind and read by the click
 * listener to report the position.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeFunction;

/**
 * 功能项 ViewHolder
 */
public class FunctionsItemViewHolder extends RecyclerView.ViewHolder {
  private RelativeLayout rlFuncItem;
  private ImageView ivFuncIcon;
  private TextView tvFuncName;
  private TextView tvTag;
  /**
   * One drawable per holder, rounded once in the constructor and recolored on each bind that shows
   * a tag.
   */
  private GradientDrawable tagBg;

  /**
   * 在所属ViewPager中的变化位置，用于跟踪上报
   */
  private int funcPos;

  public FunctionsItemViewHolder(View funcItemView) {
    super(funcItemView);
    tvFuncName = funcItemView.findViewById(R.id.tvFuncName);
    ivFuncIcon = funcItemView.findViewById(R.id.ivFuncIcon);
    tvTag = funcItemView.findViewById(R.id.tvTag);
    rlFuncItem = funcItemView.findViewById(R.id.rlFuncItem);
    // Each cell is one fifth of the screen width, for example 216 px on a 1080 px screen, so five
    // cells fill a row.
    rlFuncItem.getLayoutParams().width = ScreenUtil.getScreenWidth(funcItemView.getContext()) / 5;
    tagBg = new GradientDrawable();
    tagBg.setCornerRadius(10.0F);
  }

  public void bindData(final HomeFunction function, int funcPos) {
    this.funcPos = funcPos;
    // An empty icon URL marks a blank cell: text, click, icon and tag are all cleared so a reused
    // cell shows nothing from its last item.
    if (TextUtils.isEmpty(function.getImg())) {
      tvFuncName.setText("");
      itemView.setOnClickListener(null);
      ivFuncIcon.setImageDrawable(null);
      tvTag.setVisibility(View.GONE);
      return;
    }

    tvFuncName.setText(function.getName());
    try {
      // A blank font color leaves the text color unchanged, which may still be the color from an
      // earlier bind of this reused cell.
      if (!TextUtils.isEmpty(function.getFont_color())) {
        tvFuncName.setTextColor(Color.parseColor(function.getFont_color()));
      }
    } catch (Exception e) {
      // 服务端返回可能有特殊格式
      // 默认使用黑色，避免和背景颜色相同看不到内容
      Log.e("FunctionsItemViewHolder", "item text color parse exception:" + e.getMessage());
      // When parsing fails, the text falls back to the common black color.
      tvFuncName.setTextColor(itemView.getContext().getResources().getColor(R.color.global_color_common_black));
    }
    Glide.with(itemView.getContext()).load(function.getImg()).into(ivFuncIcon);
    // The listener reads funcPos through the holder, so it reports the position passed in the
    // latest bind, zero-based plus one.
    itemView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //首页_ic_首页_功能 点击
        AppTrackManager.getInstance().getAppTrack().functionClick(function.getUrl());
        // 首页_ic模块_中部 功能点击
        YgTrackManager.getInstance().getAppTrack().resourceTrack(
          "010105",
          "icon",
          function.getName(),
          "icon",
          "中部",
          FunctionsItemViewHolder.this.funcPos + 1,
          function.getUrl(),
          "",
          "首页",
          "金鹰购",
          "",
          ""
        );
        WebViewUtils.goToIntent(itemView.getContext(), function.getUrl());
      }
    });

    // The tag shows only when both its text and its background color are present; a color that
    // fails to parse hides the tag instead of showing it uncolored.
    if (TextUtils.isEmpty(function.getTag()) || TextUtils.isEmpty(function.getBg_color())) {
      tvTag.setVisibility(View.GONE);
    } else {
      try {
        tagBg.setColor(Color.parseColor(function.getBg_color()));
        tvTag.setVisibility(View.VISIBLE);
        tvTag.setText(function.getTag());
        tvTag.setBackground(tagBg);
      } catch (Exception e) {
        Log.e("FunctionsItemViewHolder", "item tag color parse exception:" + e.getMessage());
        tvTag.setVisibility(View.GONE);
      }
    }
  }
}

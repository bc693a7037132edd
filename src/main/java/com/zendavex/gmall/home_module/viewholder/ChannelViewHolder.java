/*
 * Shows the channel list in a vertical RecyclerView over a background image sized to the card that
 * holds it. The adapter is built once in the constructor, and each bindData only replaces its data
 * and the background URL. The image is loaded from the card's layout listener, so it uses the
 * card's measured height after layout.
 */
package com.zendavex.gmall.home_module.viewholder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeChannelAdapter;
import com.zendavex.gmall.home_module.model.HomeChannelData;
import com.zendavex.gmall.home_module.model.HomeData;

/**
 * 渠道数据 ViewHolder
 */
public class ChannelViewHolder extends HomeBaseViewHolder<HomeChannelData> {

  RecyclerView rcvChannels;
  HomeChannelAdapter channelAdapter;
  ImageView ivChannelBg;
  String channelBg;
  CardView cvChannel;
  Context mContext;

  public ChannelViewHolder(View itemView) {
    super(itemView);
    mContext = itemView.getContext();
    channelAdapter = new HomeChannelAdapter(itemView.getContext());
    rcvChannels = itemView.findViewById(R.id.rcvChannels);
    ivChannelBg = itemView.findViewById(R.id.ivChannelBg);
    cvChannel = itemView.findViewById(R.id.cvChannel);
    // Each layout of the card reloads the background, so a URL set in bindData shows up on the
    // card's next layout pass.
    cvChannel.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
                                 int oldTop, int oldRight, int oldBottom) {
        loadBg();
      }
    });
    rcvChannels.setLayoutManager(new LinearLayoutManager(itemView.getContext()));
    rcvChannels.setAdapter(channelAdapter);
  }

  /**
   * 渠道展示区背景
   */
  private void loadBg() {
    // An empty or null URL skips both resizing and loading, leaving any image already in
    // ivChannelBg.
    if (!TextUtils.isEmpty(channelBg)) {
      FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) ivChannelBg.getLayoutParams();
      // The measured height is available once the layout listener runs, so the background matches
      // the card's height.
      lp.height = cvChannel.getMeasuredHeight();
      ivChannelBg.setLayoutParams(lp);
      Glide.with(itemView.getContext()).load(channelBg).into(ivChannelBg);
    }
  }

  @Override
  public void bindData(final HomeData<HomeChannelData> data) {
    channelAdapter.setData(data.getData().getChannelInfos());
    // Stored only; loadBg reads it on the card's next layout.
    channelBg = data.getData().getChannelBg();
  }
}

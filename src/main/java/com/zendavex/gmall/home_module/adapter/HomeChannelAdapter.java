/*
 * Builds the home page's channel rows in a RecyclerView from a list of HomeChannelInfo entries.
 * Each entry becomes one of three rows: a full-width banner image, a flash-sale block (countdown,
 * product pager, product tiles and a lower section of extra picks), or a scrolling news ticker.
 * getItemViewType picks the row kind from the entry's type string, onCreateViewHolder inflates the
 * matching layout, and onBindViewHolder hands the entry to that holder's bindData. The holders are
 * inner classes, so they share the screen width and spacing the adapter measures once in its
 * constructor. Clicks send events to two tracking managers and then open the entry's URL through
 * WebViewUtils.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.utils.DensityUtils;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.JYGColorPointHintView;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeChannelInfo;
import com.zendavex.gmall.home_module.widget.HomeTimerView;
import com.jude.rollviewpager.RollPagerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every holder is a non-static inner class, so it can read screenWidth, channelMargin,
 * channelPadding and qianggouimgWidth from the adapter that created it.
 */
public class HomeChannelAdapter extends RecyclerView.Adapter<HomeChannelAdapter.BaseChannelHolder> {

    String TAG = "HomeChannelAdapter";

    /**
     * These values pass from getItemViewType to onCreateViewHolder. TYPE_QIANGGOU is 0, the same
     * value RecyclerView.Adapter returns by default.
     */
    private static final int TYPE_QIANGGOU = 0;
    private static final int TYPE_IMG_GOODS = 1;
    private static final int TYPE_NEWS = 2;

    /**
     * Starts as an empty list, so getItemCount returns 0 until setData is called.
     */
    private List<HomeChannelInfo> data = new ArrayList<>();

    /**
     * Fraction of the screen width used as the side of each square product image in the flash-sale
     * block.
     */
    private double qianggouImgWidthRatio = 0.18666666666666668d;

    /**
     * These are measured only once, in the constructor, so a holder keeps sizing its views from
     * the width the adapter saw when it was created.
     */
    private int screenWidth;
    private int channelPadding, channelMargin;

    private int qianggouimgWidth;

    public HomeChannelAdapter(Context context) {
        super();
        // Every size below depends on the screen width, so it is read first.
        screenWidth = ScreenUtil.getScreenWidth(context);
        // Dimension resources are read as pixel offsets, so these values are whole pixels and the
        // layout arithmetic stays in ints.
        channelPadding = context.getResources().getDimensionPixelOffset(R.dimen.common_space_lm);
        channelMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
        // The cast truncates the result. On a 1080 px wide screen, 1080 × 0.18666… = 201.6, which
        // gives 201 px.
        qianggouimgWidth = (int) (screenWidth * qianggouImgWidthRatio);

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The constant string comes first in equals, so an entry with a null type does not throw
        // and simply falls through to the default.
        if ("img_goods".equals(data.get(position).getType())) {
            return TYPE_IMG_GOODS;
        } else if ("qianggou".equals(data.get(position).getType())) {
            return TYPE_QIANGGOU;
        } else if ("news".equals(data.get(position).getType())) {
            return TYPE_NEWS;
        }
        // Any other type string gets the base adapter's default of 0. That equals TYPE_QIANGGOU,
        // so such an entry is shown with the flash-sale layout.
        return super.getItemViewType(position);
    }

    @Override
    public void onBindViewHolder(BaseChannelHolder holder, int position) {
        // Each holder subclass overrides bindData, so one call here reaches the banner, flash-sale
        // or news binding.
        holder.bindData(data.get(position));
    }

    @Override
    public BaseChannelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_IMG_GOODS) {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new ImgGoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_channel_img_goods, parent, false));
        } else if (viewType == TYPE_QIANGGOU) {
            return new QiangguoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_channel_qianggou, parent, false));
        } else if (viewType == TYPE_NEWS) {
            return new NewsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_kuaibao, parent, false));
        }
        return null;
    }

    public void setData(List<HomeChannelInfo> data) {
        // The adapter keeps the caller's list object as given. Any later change the caller makes
        // to that list shows up on the next notify or rebind.
        this.data = data;
        // Every visible row is rebound, because the adapter cannot tell which entries changed.
        notifyDataSetChanged();
    }

    /**
     * Common base type, so the adapter can bind any row without knowing which subclass it has.
     */
    abstract class BaseChannelHolder extends RecyclerView.ViewHolder {

        public BaseChannelHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindData(HomeChannelInfo data);
    }

    // 通栏数据
    class ImgGoodsHolder extends BaseChannelHolder {
        /**
         * Its size is set in every bindData call, because the height depends on the scale of the
         * bound entry.
         */
        ImageView ivBgImg;
        /**
         * Kept as a field so the click listener, which is set at bind time, opens the URL of the
         * entry that was bound last.
         */
        HomeChannelInfo.ChannelData imgGoodsData;

        public ImgGoodsHolder(View itemView) {
            super(itemView);
            ivBgImg = itemView.findViewById(R.id.ivBgImg);

        }

        @Override
        public void bindData(final HomeChannelInfo data) {
            // With no entry or no payload the method returns without touching the view, so a
            // recycled view keeps whatever it showed before.
            if (data == null || data.getDatas() == null) {
                return;
            }
            imgGoodsData = data.getDatas();

            ViewGroup.LayoutParams layoutParams = ivBgImg.getLayoutParams();
            // The image fills the screen width minus the margin and padding on both sides. With a
            // 1080 px screen, margin 30 and padding 24, that is 1080 − 60 − 48 = 972 px.
            int imgWidth = screenWidth - channelMargin * 2 - channelPadding * 2;
            // The scale is treated as width divided by height. With a width of 972 and a scale of
            // 2.0, the height is 486 px.
            int imgHeight = (int) (imgWidth / data.getDatas().getScale());
            layoutParams.width = imgWidth;
            layoutParams.height = imgHeight;
            ivBgImg.setLayoutParams(layoutParams);
            // The listener is replaced on every bind. It reads imgGoodsData when clicked rather
            // than capturing a URL here.
            ivBgImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both tracking calls run before navigation, so the events are recorded even
                    // though goToIntent then leaves the page.
                    AppTrackManager.getInstance().getAppTrack().channel1Click(imgGoodsData.getUrl());
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010126",
                            "新人模块",
                            "无",
                            "资源位",
                            "中部",
                            1,
                            imgGoodsData.getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), imgGoodsData.getUrl());
                }
            });
            // Loaded after the size is set, so Glide targets the final dimensions.
            // GlideRoundTransform gets the context and 10 to round the corners.
            Glide.with(itemView.getContext())
                    .load(data.getDatas().getImg())
                    .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(itemView.getContext(),10)))
                    .into(ivBgImg);
        }
    }

    // 抢购数据
    class QiangguoHolder extends BaseChannelHolder {
        /**
         * The entry bound last. OnGoodsImgClickListener reads its URLs from here at click time.
         */
        HomeChannelInfo data;
        /**
         * Together with boundQianggou, this decides whether a bind restarts the countdown.
         */
        boolean timerStart = false;
        HomeChannelInfo.NowQianggou boundQianggou;
        LinearLayout llMore;
        View divider3;
        HomeTimerView timerView;
        TextView tvStart;
        // 右侧数据
        TextView tvName1, tvName2;
        TextView tvSubName1, tvSubName2;
        ImageView ivRight1, ivRight2;
        ImageView ivGoods1, ivGoods2, ivGoods3, ivGoods4;
        // 中部数据
        RollPagerView goodsPagerView;
        HomeQianggouPagerAdapter qianggouPagerAdapter;
        // 下部数据
        LinearLayout layoutSelectGoods;//当季精选
        TextView tvSelect, tvSubSelect;
        ImageView ivSelect, ivGoodsSelect1, ivGoodsSelect2;
        LinearLayout layoutMeiGoods;//美妆日用
        TextView tvMei, tvSubMei;
        ImageView ivMei, ivGoodsMei1, ivGoodsMei2;
        /**
         * Two extra pick tiles for each lower section. Their views are built in code, not
         * inflated.
         */
        QianggouMoreHolder moreHolder1,moreHolder2,moreHolder3,moreHolder4;

        /**
         * One listener is shared by the eight product images declared in the layout. It tells them
         * apart by view id.
         */
        OnGoodsImgClickListener onGoodsImgClickListener = new OnGoodsImgClickListener();

        QiangguoHolder(View itemView) {
            super(itemView);
            llMore = itemView.findViewById(R.id.llMore);
            divider3 = itemView.findViewById(R.id.divider3);
            timerView = itemView.findViewById(R.id.qianggouTimer);
            tvStart = itemView.findViewById(R.id.tvStart);
            tvName1 = itemView.findViewById(R.id.tvName1);
            tvSubName1 = itemView.findViewById(R.id.tvSubName1);
            ivRight1 = itemView.findViewById(R.id.ivRight1);
            ivGoods1 = itemView.findViewById(R.id.ivGoods1);
            ivGoods2 = itemView.findViewById(R.id.ivGoods2);
            ivGoods1.setOnClickListener(onGoodsImgClickListener);
            ivGoods2.setOnClickListener(onGoodsImgClickListener);
            // Sized once at construction, because qianggouimgWidth is fixed for the adapter's
            // lifetime.
            setImgLayoutParams(ivGoods1);
            setImgLayoutParams(ivGoods2);

            tvName2 = itemView.findViewById(R.id.tvName2);
            tvSubName2 = itemView.findViewById(R.id.tvSubName2);
            ivRight2 = itemView.findViewById(R.id.ivRight2);
            ivGoods3 = itemView.findViewById(R.id.ivGoods3);
            ivGoods4 = itemView.findViewById(R.id.ivGoods4);
            ivGoods3.setOnClickListener(onGoodsImgClickListener);
            ivGoods4.setOnClickListener(onGoodsImgClickListener);
            setImgLayoutParams(ivGoods3);
            setImgLayoutParams(ivGoods4);

            goodsPagerView = itemView.findViewById(R.id.goodsPagerView);
            // Sets a custom page indicator on the pager before its adapter is attached.
            JYGColorPointHintView colorPointHintView1 = new JYGColorPointHintView(itemView.getContext(), 0, 0);
            goodsPagerView.setHintView(colorPointHintView1);
            // The pager adapter is created once per holder and only gets new data in bindData.
            qianggouPagerAdapter = new HomeQianggouPagerAdapter(goodsPagerView);
            goodsPagerView.setAdapter(qianggouPagerAdapter);

            layoutSelectGoods = itemView.findViewById(R.id.layoutSelectGoods);//当季精选
            tvSelect = itemView.findViewById(R.id.tvSelect);
            tvSubSelect = itemView.findViewById(R.id.tvSubSelect);
            ivSelect = itemView.findViewById(R.id.ivSelect);
            ivGoodsSelect1 = itemView.findViewById(R.id.ivGoodsSelect1);
            ivGoodsSelect2 = itemView.findViewById(R.id.ivGoodsSelect2);
            ivGoodsSelect1.setOnClickListener(onGoodsImgClickListener);
            ivGoodsSelect2.setOnClickListener(onGoodsImgClickListener);

            layoutMeiGoods = itemView.findViewById(R.id.layoutMeizhuangGoods);//美妆日用
            tvMei = itemView.findViewById(R.id.tvMeizhuang);
            tvSubMei = itemView.findViewById(R.id.tvSubMeizhaung);
            ivMei = itemView.findViewById(R.id.ivMeizhuang);
            ivGoodsMei1 = itemView.findViewById(R.id.ivGoodsMeizhuang1);
            ivGoodsMei2 = itemView.findViewById(R.id.ivGoodsMeizhuang2);
            ivGoodsMei1.setOnClickListener(onGoodsImgClickListener);
            ivGoodsMei2.setOnClickListener(onGoodsImgClickListener);

            // Each helper is built with the holder's context. Its text and image views do not
            // exist until createView runs.
            moreHolder1 = new QianggouMoreHolder(itemView.getContext());
            moreHolder2 = new QianggouMoreHolder(itemView.getContext());
            moreHolder3 = new QianggouMoreHolder(itemView.getContext());
            moreHolder4 = new QianggouMoreHolder(itemView.getContext());
            // createView has to run here, before any bindData call on these helpers, because their
            // bindData writes into the views that createView creates. The first two go to the
            // seasonal-picks section and the last two to the beauty-and-daily section.
            layoutSelectGoods.addView(moreHolder1.createView());
            layoutSelectGoods.addView(moreHolder2.createView());
            layoutMeiGoods.addView(moreHolder3.createView());
            layoutMeiGoods.addView(moreHolder4.createView());

        }

        private void setImgLayoutParams(ImageView imageView){
            // The cast only holds while these images sit directly inside a ConstraintLayout in the
            // inflated layout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) imageView.getLayoutParams();
            // Width and height use the same value, so each image is a square of qianggouimgWidth
            // pixels.
            layoutParams.width = qianggouimgWidth;
            layoutParams.height = qianggouimgWidth;
            imageView.setLayoutParams(layoutParams);
        }

        @Override
        public void bindData(final HomeChannelInfo data) {
            // A null entry or payload leaves every view as it was.
            if (data != null && data.getDatas() != null) {
                // Stored before any binding, so clicks after this bind use this entry.
                this.data = data;

                HomeChannelInfo.NowQianggou now_qianggou = data.getDatas().getNow_qianggou();
                // Without flash-sale data, the timer, start label and pager keep their earlier
                // content.
                if (now_qianggou != null) {
                    // The countdown is started on this holder's first bind with flash-sale data
                    // and again when different flash-sale data is bound, so rebinding the same
                    // data keeps the running timer instead of restarting it from a fresh value.
                    if (!timerStart || now_qianggou != boundQianggou) {
                        // The comparison above is by reference. A freshly parsed object with the
                        // same fields still counts as new data and restarts the countdown.
                        timerStart = true;
                        boundQianggou = now_qianggou;
                        // The running countdown is cancelled before the new one is set, so two
                        // timers never run on the same view.
                        timerView.cancelDownTime();
                        // Multiplying by 1000L does the math in long, so a large value from getLes
                        // cannot overflow int before it is passed on.
                        timerView.setDownTime(now_qianggou.getLes() * 1000L);
                        timerView.startDownTimer();
                    }
                    // The memo is shown with "点场" appended.
                    tvStart.setText(now_qianggou.getMemo() + "点场");

                    // The pager's products are replaced on every bind, even when the countdown
                    // keeps running.
                    qianggouPagerAdapter.setData(now_qianggou.getProduct());
                }

                //--- 右侧左右数据 ---begin
                final List<HomeChannelInfo.RightData> right_data = data.getDatas().getRight_data();
                // An empty or missing right list skips the right side and goes on to the "more"
                // section.
                if (right_data != null && right_data.size() > 0) {
                    tvName1.setText(right_data.get(0).getName());
                    tvSubName1.setText(right_data.get(0).getName2());
                    Glide.with(itemView.getContext()).load(right_data.get(0).getImg()).into(ivRight1);
                    List<HomeChannelInfo.RightGoods> goods_info = right_data.get(0).getGoods_info();
                    if (goods_info == null) {
                        // This return leaves bindData altogether. The second right entry and the
                        // "more" section are not bound in this call.
                        return;
                    }
                    // Each size check fills only the slots that have goods, so a one-item list
                    // sets ivGoods1 and leaves ivGoods2 as it was.
                    if (goods_info.size() > 0) {
                        final HomeChannelInfo.RightGoods rightGoods = goods_info.get(0);
                        Glide.with(itemView.getContext()).load(rightGoods.getImg()).into(ivGoods1);
                    }
                    if (goods_info.size() > 1) {
                        final HomeChannelInfo.RightGoods rightGoods = goods_info.get(1);
                        Glide.with(itemView.getContext()).load(rightGoods.getImg()).into(ivGoods2);
                    }
                }
                // The second right entry fills the lower pair of slots, ivGoods3 and ivGoods4.
                if (right_data != null && right_data.size() > 1) {
                    tvName2.setText(right_data.get(1).getName());
                    tvSubName2.setText(right_data.get(1).getName2());
                    Glide.with(itemView.getContext()).load(right_data.get(1).getImg()).into(ivRight2);
                    List<HomeChannelInfo.RightGoods> goods_info = right_data.get(1).getGoods_info();
                    if (goods_info == null) {
                        // As with the first entry, a null goods list ends the whole bind here.
                        return;
                    }
                    if (goods_info.size() > 0) {
                        final HomeChannelInfo.RightGoods rightGoods = goods_info.get(0);
                        Glide.with(itemView.getContext()).load(rightGoods.getImg()).into(ivGoods3);
                    }
                    if (goods_info.size() > 1) {
                        final HomeChannelInfo.RightGoods rightGoods = goods_info.get(1);
                        Glide.with(itemView.getContext()).load(rightGoods.getImg()).into(ivGoods4);
                    }
                }
                //--- 右侧左右数据 ---end

                List<HomeChannelInfo.RightData> more = data.getDatas().getMore();
                if (more == null || more.size() == 0) {
                    // The divider is hidden together with the section, so no separator is left
                    // above an empty area.
                    llMore.setVisibility(View.GONE);
                    divider3.setVisibility(View.GONE);
                } else {

                    llMore.setVisibility(View.VISIBLE);
                    divider3.setVisibility(View.VISIBLE);
                    // This branch reads entries 0 to 5 of the list. Entries 0 and 3 need at least
                    // two goods each, and entries 1, 2, 4 and 5 need at least one.
                    tvSelect.setText(more.get(0).getName());
                    tvSubSelect.setText(more.get(0).getName2());
                    // The icon is only loaded when the URL is non-empty. Otherwise the previous
                    // image stays in place.
                    if(!TextUtils.isEmpty(more.get(0).getImg())){
                        Glide.with(itemView.getContext()).load(more.get(0).getImg()).into(ivSelect);
                    }
                    Glide.with(itemView.getContext()).load(more.get(0).getGoods_info().get(0).getImg()).into(ivGoodsSelect1);
                    Glide.with(itemView.getContext()).load(more.get(0).getGoods_info().get(1).getImg()).into(ivGoodsSelect2);

                    // The second argument is the tracking position. Entry 0's two goods use
                    // positions 5 and 6, so these tiles continue with 7 and 8.
                    moreHolder1.bindData(more.get(1),7);
                    moreHolder2.bindData(more.get(2),8);

                    // Entry 3 fills the beauty-and-daily header, like entry 0 does for seasonal
                    // picks.
                    tvMei.setText(more.get(3).getName());
                    tvSubMei.setText(more.get(3).getName2());
                    if(!TextUtils.isEmpty(more.get(3).getImg())){
                        Glide.with(itemView.getContext()).load(more.get(3).getImg()).into(ivMei);
                    }
                    Glide.with(itemView.getContext()).load(more.get(3).getGoods_info().get(0).getImg()).into(ivGoodsMei1);
                    Glide.with(itemView.getContext()).load(more.get(3).getGoods_info().get(1).getImg()).into(ivGoodsMei2);

                    // Entry 3's goods use positions 9 and 10, so these tiles get 11 and 12.
                    moreHolder3.bindData(more.get(4),11);
                    moreHolder4.bindData(more.get(5),12);

                }

            }
        }

        private class OnGoodsImgClickListener implements View.OnClickListener {

            @Override
            public void onClick(View v) {
                // Both lists are read from the entry bound last, when the click happens, not when
                // the listener was created.
                final List<HomeChannelInfo.RightData> right_data = data.getDatas().getRight_data();
                final List<HomeChannelInfo.RightData> more = data.getDatas().getMore();
                int id = v.getId();
                // Tracking positions run from 1 to 4 for the right-side images and 5, 6, 9 and 10
                // for the two-item section images. The helper tiles supply 7, 8, 11 and 12
                // themselves.
                if (id == R.id.ivGoods1) {
                    new HashMap<>();
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            1,
                            right_data.get(0).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    // Both images of the first right entry open that entry's own URL, not the URL
                    // of an individual product.
                    WebViewUtils.goToIntent(itemView.getContext(), right_data.get(0).getUrl());
                    // Images 1 and 2 report channel2StorageClick, while images 3 and 4 report
                    // channel2GmartClick.
                    AppTrackManager.getInstance().getAppTrack().channel2StorageClick();
                } else if (id == R.id.ivGoods2) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            2,
                            right_data.get(0).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), right_data.get(0).getUrl());
                    AppTrackManager.getInstance().getAppTrack().channel2StorageClick();
                } else if (id == R.id.ivGoods3) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            3,
                            right_data.get(1).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), right_data.get(1).getUrl());
                    AppTrackManager.getInstance().getAppTrack().channel2GmartClick();
                } else if (id == R.id.ivGoods4) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            4,
                            right_data.get(1).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), right_data.get(1).getUrl());
                    AppTrackManager.getInstance().getAppTrack().channel2GmartClick();
                } else if (id == R.id.ivGoodsSelect1) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            5,
                            more.get(0).getGoods_info().get(0).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), more.get(0).getGoods_info().get(0).getUrl());
                } else if (id == R.id.ivGoodsSelect2) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            6,
                            more.get(0).getGoods_info().get(1).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), more.get(0).getGoods_info().get(1).getUrl());
                } else if (id == R.id.ivGoodsMeizhuang1) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            9,
                            more.get(3).getGoods_info().get(0).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), more.get(3).getGoods_info().get(0).getUrl());
                } else if (id == R.id.ivGoodsMeizhuang2) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                            "频道模块",
                            "无",
                            "资源位",
                            "中部",
                            10,
                            more.get(3).getGoods_info().get(1).getUrl(),
                            "",
                            "首页",
                            "示例商城",
                            "", "");
                    WebViewUtils.goToIntent(itemView.getContext(), more.get(3).getGoods_info().get(1).getUrl());
                }
            }

        }

        /**
         * A plain helper, not a RecyclerView holder. It builds one column view and keeps the URL
         * and position for that column's click.
         */
        class QianggouMoreHolder {
            private Context context;
            private TextView tvName, tvSubName;
            private ImageView ivGoods;
            /**
             * Both goodsUrl and pos are replaced on every bindData call and read by the click
             * listener, so a click always reports the latest bind.
             */
            private String goodsUrl;
            private int pos;

            QianggouMoreHolder(Context context){
                this.context = context;
            }

            /**
             * Only the first goods item is used: its image is shown and its URL becomes the click
             * target.
             */
            public void bindData(HomeChannelInfo.RightData data,int position){
                pos = position;
                tvName.setText(data.getName());
                tvSubName.setText(data.getName2());
                goodsUrl = data.getGoods_info().get(0).getUrl();
                Glide.with(context).load(data.getGoods_info().get(0).getImg()).into(ivGoods);
            }

            View createView(){
                // Builds a vertical column of bold name, one-line subtitle and a 70 dp image, and
                // wires the image click. It returns the column for the caller to add to its
                // section.
                LinearLayout llItem = new LinearLayout(context);
                LinearLayout.LayoutParams layoutParams =
                        new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT);
                // A width of 0 with weight 1 makes the columns in the same LinearLayout share its
                // width equally.
                layoutParams.weight = 1;
                llItem.setLayoutParams(layoutParams);
                llItem.setOrientation(LinearLayout.VERTICAL);
                tvName = new TextView(context);
                tvSubName = new TextView(context);
                ivGoods = new ImageView(context);
                tvName.getPaint().setFakeBoldText(true);
                tvName.setTextColor(Color.BLACK);
                tvName.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
                llItem.addView(tvName);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
                // Only the subtitle and image get top margins, which space them below the name.
                params.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_space_ls);
                tvSubName.setTextColor(0xff999999);
                tvSubName.setTextSize(TypedValue.COMPLEX_UNIT_SP,12);
                tvSubName.setMaxLines(1);
                // The subtitle is limited to one line and ends with an ellipsis when too long.
                tvSubName.setEllipsize(TextUtils.TruncateAt.END);
                tvSubName.setLayoutParams(params);
                llItem.addView(tvSubName);
                // The image box is a 70 dp square, converted to pixels for the current density.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,70));
                params1.topMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_space_xl);
                ivGoods.setLayoutParams(params1);
                llItem.addView(ivGoods);
                ivGoods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // pos and goodsUrl are fields, so the listener set once here always uses
                        // the values from the latest bindData.
                        YgTrackManager.getInstance().getAppTrack().resourceTrack("010108",
                                "频道模块",
                                "无",
                                "资源位",
                                "中部",
                                pos,
                                goodsUrl,
                                "",
                                "首页",
                                "示例商城",
                                "", "");
                        WebViewUtils.goToIntent(context,goodsUrl);
                    }
                });
                return llItem;
            }

        }
    }

    // 快报类型
    class NewsHolder extends BaseChannelHolder {

        ImageView ivKuaiBaoLogo;
        /**
         * The flipper's children are rebuilt from the news list on every bind.
         */
        ViewFlipper flipper;

        public NewsHolder(View itemView) {
            super(itemView);
            ivKuaiBaoLogo = itemView.findViewById(R.id.ivKuaiBaoLogo);
            flipper = itemView.findViewById(R.id.flipper);

        }

        @Override
        public void bindData(final HomeChannelInfo info) {
            // A null entry or payload leaves the logo and the ticker items as they were.
            if (info == null || info.getDatas() == null) {
                return;
            }
            // The logo is loaded before the list check, so it updates even when there are no news
            // items.
            Glide.with(itemView.getContext()).load(info.getDatas().getLogo()).apply(RequestOptions.centerInsideTransform()).into(ivKuaiBaoLogo);
            // An empty or missing list returns before the flipper is cleared, so items from an
            // earlier bind stay.
            if (info.getDatas().getList() == null || info.getDatas().getList().size() == 0) {
                return;
            }
            // Clearing the flipper first keeps rebinding a recycled row from stacking old items on
            // top of new ones.
            flipper.removeAllViews();
            for (final HomeChannelInfo.News kuaiBaoContent : info.getDatas().getList()) {
                TextView tv = new TextView(itemView.getContext());
                // The single-argument setTextSize uses scaled pixels, so this is 12 sp.
                tv.setTextSize(12);
                tv.setTextColor(itemView.getContext().getResources().getColor(R.color.global_color_common_black));
                tv.setMaxLines(1);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setText(kuaiBaoContent.getContent());
                // The listener captures the loop variable, so each item opens and reports its own
                // URL.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Every news item reports position 1, whatever its place in the list.
                        YgTrackManager.getInstance().getAppTrack().resourceTrack("010109",
                                "播报",
                                "无",
                                "资源位",
                                "中部",
                                1,
                                kuaiBaoContent.getUrl(),
                                "",
                                "首页",
                                "示例商城",
                                "", "");
                        AppTrackManager.getInstance().getAppTrack().newsClick(kuaiBaoContent.getUrl());
                        WebViewUtils.goToIntent(itemView.getContext(), kuaiBaoContent.getUrl());
                    }
                });
                // Items are added in list order, which is the order the flipper steps through
                // them.
                flipper.addView(tv);
            }

        }

    }

}

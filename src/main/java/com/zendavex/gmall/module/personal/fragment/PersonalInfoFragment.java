/*
 * Builds the personal-center screen: it binds views, sets up the function-button grids, the
 * recommended-goods grid and the card pager, and then fetches button settings and personal info
 * through PersonalInfoApi. Each response fills its adapters and turns off the pull-to-refresh
 * spinner. A non-empty card list in the personal-info response puts the header into its logged-in
 * state; otherwise a placeholder card with zero values is shown. Navigation guards read the
 * "HasLogin" preference. EventBus login and logout events refetch or reset the header. The fields
 * cardInfoBeans, selectedCard, adUrl and levelDescList keep values from the last response for
 * later page swipes and clicks.
 */
package com.zendavex.gmall.module.personal.fragment;

import android.Manifest;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.base_module.baseui.VipCardQrCodeActivity;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideCircleTransform;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.base_module.widgets.JYGColorPointHintView;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.address.activity.AddressListActivity;
import com.zendavex.gmall.module.api.PersonalInfoApi;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.notification.activity.MessageCenterActivity;
import com.zendavex.gmall.module.order.activity.OrderListActivity;
import com.zendavex.gmall.module.personal.activity.SettingsActivity;
import com.zendavex.gmall.module.personal.adapter.ButtonAdapter;
import com.zendavex.gmall.module.personal.adapter.CardInfoPagerAdapter;
import com.zendavex.gmall.module.personal.adapter.PersonalRecommendAdapter;
import com.zendavex.gmall.module.personal.adapter.PromoInfoAdapter;
import com.zendavex.gmall.module.personal.dialog.CompleteUserInfoDialog;
import com.zendavex.gmall.module.personal.model.ButtonBean;
import com.zendavex.gmall.module.personal.model.ButtonResult;
import com.zendavex.gmall.module.personal.model.CardInfoBean;
import com.zendavex.gmall.module.personal.model.PersonalInfoResult;
import com.zendavex.gmall.module.personal.model.PromoInfoResult;
import com.zendavex.gmall.module.personal.model.RecommendGoodsBean;
import com.zendavex.gmall.module.personal.model.VipInfoBean;
import com.zendavex.gmall.module.personal.widgets.LevelDescDialog;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.util.JXPermissionUtil;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.module.view.IndexSwipeRefreshLayout;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.quavenia.ui.view.JXInitActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PersonalInfoFragment extends GeBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    //布局
    IndexSwipeRefreshLayout srl;
    LinearLayout llToolbar;
    ViewFlipper flipperVip;
    ImageView ivHeadImg, ivVipCard, ivAd, ivCrown, ivActivityBg;
    TextView tvUserName, tvCardInfo, tvLoginReg, tvAllOrder, tvPromoName, tvVipLevel;
    ViewPager vpCardInfo;
    RecyclerView rcvOrderFunc, rcvServiceFunc, rcvRecommend, rcvActivity;
    JYGColorPointHintView cardIndicator;

    //推荐商品列表
    PersonalRecommendAdapter goodsAdapter;
    //卡详情展示列表
    CardInfoPagerAdapter cardInfoPagerAdapter;
    //当前展示的卡详情列表
    List<CardInfoBean> cardInfoBeans;
    //当前展示的卡
    CardInfoBean selectedCard;
    //功能列表数据
    ButtonResult buttonResult;
    /**
     * Container for the promotion section; setActivity hides it when the user is not logged in or
     * the promo has no icons.
     */
    LinearLayout llActivity;
    PromoInfoAdapter promoInfoAdapter;
    /**
     * Card that wraps flipperVip; it is shown only when the response carries at least one VIP info
     * entry.
     */
    CardView cvVipInfo;
    FrameLayout flVipLevel;
    /**
     * Level descriptions from the last successful personal-info response. They stay null until
     * then and are passed unchanged to the level dialog.
     */
    List<String> levelDescList;
    /**
     * Created on first use by showLevelDecsDialog and reused for later clicks.
     */
    LevelDescDialog levelDescDialog;

    /**
     * Link for the ad image, taken from the last personal-info response. An ad click opens nothing
     * while it is null or empty.
     */
    String adUrl;

    //订单和服务功能列表adapter
    ButtonAdapter orderFuncAdapter, serviceFuncAdapter;

    //未登录时候填充的默认的Card
    CardInfoBean emptyCard;
    //未登录时候的Card列表
    List<CardInfoBean> emptyCardList;


    /**
     * Binds every view field and registers this fragment as the click listener for the login, VIP
     * card, all-orders, message, setting, ad and level views; onClick then dispatches by view id.
     * This must run before any other method touches these fields.
     */
    private void findViews() {
        srl = findV(R.id.srl);
        ivHeadImg = findV(R.id.ivHeadImg);
        rcvOrderFunc = findV(R.id.rcvOrderFunc);
        rcvServiceFunc = findV(R.id.rcvServiceFunc);
        ivAd = findV(R.id.ivAd);
        rcvRecommend = findV(R.id.rcvRecommend);
        vpCardInfo = findV(R.id.vpCardInfo);
        tvUserName = findV(R.id.tvUserName);
        tvCardInfo = findV(R.id.tvCardInfo);
        tvLoginReg = findV(R.id.tvLoginReg);
        ivVipCard = findV(R.id.ivVipCard);
        cardIndicator = findV(R.id.cardIndicator);
        tvAllOrder = findV(R.id.tvAllOrder);
        llToolbar = findV(R.id.llToolbar);
        llActivity = findV(R.id.llActivity);
        ivActivityBg = findV(R.id.ivActivityBg);
        rcvActivity = findV(R.id.rcvActivity);
        tvPromoName = findV(R.id.tvPromoName);
        cvVipInfo = findV(R.id.cvVipInfo);
        flipperVip = findV(R.id.flipperVip);
        flVipLevel = findV(R.id.flVipLevel);
        tvVipLevel = findV(R.id.tvVipLevel);
        ivCrown = findV(R.id.ivCrown);

        tvLoginReg.setOnClickListener(this);
        ivVipCard.setOnClickListener(this);
        tvAllOrder.setOnClickListener(this);
        findV(R.id.ivMessage).setOnClickListener(this);
        findV(R.id.ivSetting).setOnClickListener(this);
        ivAd.setOnClickListener(this);
        flVipLevel.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal_info;
    }

    @Override
    public void initData() {
        // Must exist before connectKefu or onRequestPermissionsResult run, because both call it.
        jxPermissionUtil = new JXPermissionUtil();
        // Placeholder card with integral, park time and offline coupon all "0". setStateNotLogin
        // shows it as a single-item list when no real cards exist.
        emptyCard = new CardInfoBean();
        emptyCard.setIntegral("0");
        emptyCard.setParktime("0");
        emptyCard.setOffline_coupon("0");
        emptyCardList = new ArrayList<>();
        emptyCardList.add(emptyCard);
        // Uses srl, so initView must already have run. Both requests start at once, and each
        // callback turns the spinner off, so it disappears when the first of the two finishes,
        // whether it succeeds or fails.
        srl.setRefreshing(true);
        getButtonInfo();
        getPersonalInfo();
    }

    @Override
    public void initView() {
        findViews();
        StatusBarUtils.setPaddingTop(llToolbar);
        orderFuncAdapter = new ButtonAdapter();
        serviceFuncAdapter = new ButtonAdapter();
        // Four-column grid with vertical scrolling turned off, so the grid never scrolls by
        // itself.
        rcvOrderFunc.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        orderFuncAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's current data, so a click after setNewData
                // resolves against the newest button list.
                ButtonBean buttonBean = orderFuncAdapter.getData().get(position);
                forwardPageByFucType(buttonBean);
            }
        });
        rcvOrderFunc.setAdapter(orderFuncAdapter);
        rcvServiceFunc.setLayoutManager(new GridLayoutManager(getActivity(), 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        serviceFuncAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ButtonBean buttonBean = serviceFuncAdapter.getData().get(position);
                // Tracks the service icon with a one-based rank, so the third icon is reported as
                // 3, together with its name and URL.
                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "01021102",
                        "我的服务",
                        buttonBean.getName(),
                        "icon",
                        "中部",
                        position+1,
                        buttonBean.getUrl(),
                        "",
                        "个人中心",
                        "金鹰购",
                        "","");
                forwardPageByFucType(buttonBean);
            }
        });
        rcvServiceFunc.setAdapter(serviceFuncAdapter);
        // Product clicks are tracked with a one-based rank and the goods id, then open the goods
        // detail page for that id.
        goodsAdapter = new PersonalRecommendAdapter(getActivity());
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                RecommendGoodsBean goodsBean = goodsAdapter.getData().get(position);
                YgTrackManager.getInstance().getAppTrack().resourceTrack("01021103",
                        "猜你喜欢",
                        goodsBean.getGoods_name(),
                        "商品",
                        "底部",
                        position+1,
                        "",
                        goodsBean.getId(),
                        "个人中心",
                        "金鹰购",
                        "","");
                GoodsDetailActivity.startMe(getActivity(), goodsBean.getId());
            }
        });
        // Two-column grid for recommended goods; vertical scrolling is turned off for the same
        // reason as the function grids.
        rcvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvRecommend.setAdapter(goodsAdapter);
        // Created once and reused; getPersonalInfo and setStateNotLogin each set its data and then
        // attach it to the pager again.
        cardInfoPagerAdapter = new CardInfoPagerAdapter(getActivity());
        vpCardInfo.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Relies on cardInfoBeans matching the list given to the pager adapter. A swipe to
                // page 1 selects the second card, moves the indicator dot and rewrites the name
                // and card-number text.
                selectedCard = cardInfoBeans.get(position);
                cardIndicator.setCurrent(position);
                setUpNameCardInfo();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        srl.setOnRefreshListener(this);
        // Indicator dots are orange for the current card and light gray for the others.
        cardIndicator.setFocusColor(getResources().getColor(R.color.orange));
        cardIndicator.setNormalColor(getResources().getColor(R.color.lightgray));
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view id. The all-orders, message and setting entries open the
        // login screen with source "个人中心" instead of their target when "HasLogin" is false.
        int i = v.getId();
        Map<String, String> params = new HashMap<>();
        if (i == R.id.tvLoginReg) {
            LoginActivity.startMe(getActivity(), "个人中心");

        } else if (i == R.id.ivVipCard) {
            //二维码
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "会员卡",
                    "金鹰购",
                    "",
                    ""
            );

            //跳转到二维码界面
            VipCardQrCodeActivity.startMe(getActivity(), selectedCard.getCard_info());

        } else if (i == R.id.tvAllOrder) {
            //所有订单
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "查看全部",
                    "金鹰购",
                    "",
                    ""
            );

            // The all-orders list opens with status 0, while forwardPageByFucType uses 1, 2 and 4
            // for the unpaid, paid and to-review tabs.
            if (SPUtil.getBooleanContextPreference(getActivity(), "HasLogin")) {
                OrderListActivity.startMe(getActivity(), 0);
            } else {
                LoginActivity.startMe(getActivity(), "个人中心");
            }


        } else if (i == R.id.ivMessage) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "客服消息",
                    "金鹰购",
                    "",
                    ""
            );
            //客服消息
            if (SPUtil.getBooleanContextPreference(getActivity(), "HasLogin")) {
                ConstantUtil.switchToIntent(getActivity(), MessageCenterActivity.class);
            } else {
                LoginActivity.startMe(getActivity(), "个人中心");
            }


        } else if (i == R.id.ivSetting) {
            //设置
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "设置",
                    "金鹰购",
                    "",
                    ""
            );

            if (SPUtil.getBooleanContextPreference(getActivity(), "HasLogin")) {
                ConstantUtil.switchToIntent(getActivity(), SettingsActivity.class);
            } else {
                LoginActivity.startMe(getActivity(), "个人中心");
            }


        } else if (i == R.id.ivAd) {
            //广告位跳转
            YgTrackManager.getInstance().getAppTrack().resourceTrack(
                    "01021105",
                    "广告位",
                    "无",
                    "banner",
                    "中部",
                    1,
                    adUrl,
                    "",
                    "个人中心",
                    "金鹰购",
                    "","");

            // The ad click is tracked even when adUrl is empty, but navigation happens only for a
            // non-empty URL.
            if (!TextUtils.isEmpty(adUrl)) {
                ConstantUtil.goToIntent(getActivity(), adUrl);
            }
        } else if (i == R.id.flVipLevel) {
            //显示等级说明
            showLevelDecsDialog();
        }
    }

    //跳转
    private void forwardPageByFucType(ButtonBean buttonBean) {
        // Logs a click event for five order button names, applies the login guard, and then picks
        // a destination. Fixed names go to order tabs or the address list. Otherwise a non-empty
        // URL is opened. Otherwise the text "kefu" starts customer service. Any other button does
        // nothing.
        Map<String, String> params = new HashMap<>();
        if ("待付款".equals(buttonBean.getName())) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "待付款",
                    "金鹰购",
                    "",
                    ""
            );
        }
        if ("待分享".equals(buttonBean.getName())) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "待分享",
                    "金鹰购",
                    "",
                    ""
            );
        }
        if ("已付款".equals(buttonBean.getName())) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "已付款",
                    "金鹰购",
                    "",
                    ""
            );
        }
        // The button named 待评价 is tracked under the label 待评论.
        if ("待评价".equals(buttonBean.getName())) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "待评论",
                    "金鹰购",
                    "",
                    ""
            );
        }
        // 扫码购订单 is only tracked here. None of the name branches below match it, so it is routed by
        // its URL or its text.
        if ("扫码购订单".equals(buttonBean.getName())) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "个人中心",
                    "扫码购订单",
                    "金鹰购",
                    "",
                    ""
            );
        }
        //登录判断
        if ("1".equals(buttonBean.getNeed_login()) && !SPUtil.getBooleanContextPreference(getActivity(), "HasLogin")) {
            LoginActivity.startMe(getActivity(), "个人中心");
            return;
        }

        // Names must match exactly. For example, "已付款" opens the order list on tab 2 and skips the
        // URL check.
        if ("待付款".equals(buttonBean.getName())) {
            //待付款
            OrderListActivity.startMe(getActivity(), 1);
        } else if ("已付款".equals(buttonBean.getName())) {
            //已付款
            OrderListActivity.startMe(getActivity(), 2);
        } else if ("待评价".equals(buttonBean.getName())) {
            //待评价
            OrderListActivity.startMe(getActivity(), 4);
        } else if ("收货地址".equals(buttonBean.getName())) {
            //收货地址
            ConstantUtil.switchToIntent(getActivity(), AddressListActivity.class);
        } else if (!TextUtils.isEmpty(buttonBean.getUrl())) {
            //地址不为空，跳转到指定地址
            ConstantUtil.goToIntent(getActivity(), buttonBean.getUrl());
        } else {
            //地址为空，跳转的字符为kefu
            if ("kefu".equals(buttonBean.getText())) {
                // Reached only when the URL is empty and the text equals "kefu". Other empty-URL
                // buttons fall through with no action.
                connectKefu();
            }
        }
    }

    //获取功能列表
    private void getButtonInfo() {
        // On success, the order grid gets the button list inside fix_button and the service grid
        // gets dynamic_button. The spinner is stopped on both success and failure.
        PersonalInfoApi.getFunctions(new BaseJYGCallback<ButtonResult>() {
            @Override
            public void onFail(Call<ButtonResult> call, Throwable error) {
                srl.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response<ButtonResult> response) {
                buttonResult = response.body();
                orderFuncAdapter.setNewData(buttonResult.getFix_button().getButton());
                serviceFuncAdapter.setNewData(buttonResult.getDynamic_button());
                srl.setRefreshing(false);
            }
        });
    }

    //获取当前个人信息
    final void getPersonalInfo() {
        // Called from initData, onRefresh, the login event and the info-completion callback, so
        // each call rebuilds the header, pager, ads and VIP rows from a fresh response.
        PersonalInfoApi.getInfo(new BaseJYGCallback<PersonalInfoResult>() {
            @Override
            public void onFail(Call<PersonalInfoResult> call, Throwable error) {
                srl.setRefreshing(false);
            }

            @Override
            public void onSuccess(Response<PersonalInfoResult> response) {
                PersonalInfoResult result = response.body();
                //设置等级描述
                levelDescList = result.getLevel_desc();
                goodsAdapter.setNewData(result.getRecommend_goods());
                // The ad link is saved for onClick; the image itself is loaded straight into ivAd.
                adUrl = result.getAd_img().getUrl();
                Glide
                        .with(getActivity())
                        .load(result.getAd_img().getImg())
                        .into(ivAd);
                // The head image is cropped to a circle, and the default head drawable shows while
                // loading and on error.
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.comment_default_head_img)
                        .placeholder(R.drawable.comment_default_head_img)
                        .transform(new GlideCircleTransform());
                Glide
                        .with(getActivity())
                        .load(result.getHead_img())
                        .apply(options)
                        .into(ivHeadImg);
                cardInfoBeans = result.getCard_info();
                // Wallet values are set before the card branch, so the pager adapter receives them
                // in both the logged-in and the placeholder state.
                cardInfoPagerAdapter.setWalletData(
                        result.getWallet_url(),
                        result.getWallet_kt(),
                        result.getWallet_balance());
                // A non-null, non-empty card list is treated as logged in. A null or empty list
                // switches to the not-logged-in header.
                if (cardInfoBeans != null && cardInfoBeans.size() > 0) {
                    // The online coupon count and coupon URL come from the coupon map and are cast
                    // to String.
                    cardInfoPagerAdapter.setData(
                            cardInfoBeans,
                            (String) result.getCoupon().get("online_coupon"),
                            (String) result.getCoupon().get("coupon_url")
                    );
                    vpCardInfo.setAdapter(cardInfoPagerAdapter);
                    // Selects the first card so the header text matches the pager's first page.
                    selectedCard = cardInfoBeans.get(0);
                    // The indicator is made visible here only for two or more cards; with a single
                    // card this code leaves its visibility unchanged.
                    if (cardInfoBeans.size() > 1) {
                        cardIndicator.setVisibility(View.VISIBLE);
                        cardIndicator.initView(cardInfoBeans.size(), 1);
                    }
                    setUpNameCardInfo();

                    setUpVipInfo(result.getUser_level());
                    // Checked on every logged-in response, so the completion dialog can appear
                    // again after each refresh while the profile is incomplete.
                    showInfoCompleteDialog(result);
                } else {
                    setStateNotLogin();
                }

                //大促活动，没登录|或者活动为空，则隐藏
                setActivity(response.body().getPromo_info());

                if (result.getVip_info() != null && result.getVip_info().size() > 0) {
                    cvVipInfo.setVisibility(View.VISIBLE);

                    //刷新时先清空旧的条目
                    flipperVip.removeAllViews();
                    // One shared listener serves every row; each row view carries its VipInfoBean
                    // as its tag, and the listener reads it back on click.
                    OnVipInfoClickListener vipInfoClickListener = new OnVipInfoClickListener();
                    for (VipInfoBean v : result.getVip_info()) {
                        View view = getActivity().getLayoutInflater().inflate(R.layout.item_vip_flipper, null);
                        TextView tvContent = view.findViewById(R.id.tvVipContent);
                        StateButton sbTag = view.findViewById(R.id.tvVipTag);
                        tvContent.setText(v.getContent());
                        sbTag.setText(v.getTag());
                        view.setTag(v);
                        view.setOnClickListener(vipInfoClickListener);
                        flipperVip.addView(view);
                    }
                } else {
                    cvVipInfo.setVisibility(View.GONE);
                }
                // Stops the spinner only after every part of the response has been applied.
                srl.setRefreshing(false);
            }
        });
    }

    private void setActivity(PromoInfoResult result) {
        // The section is hidden when the user is not logged in, the promo is null, or its icon
        // list is null or empty.
        boolean hasLogin = SPUtil.getBooleanContextPreference(getActivity(), "HasLogin");
        if (!hasLogin || result == null || result.getIcon() == null || result.getIcon().size() <= 0) {
            llActivity.setVisibility(View.GONE);
        } else {
            llActivity.setVisibility(View.VISIBLE);
            tvPromoName.setText(result.getName());
            //背景图高度4:1
            int padding = getResources().getDimensionPixelOffset(R.dimen.common_space_xl);
            // The banner is full width minus padding on both sides, at a 4:1 ratio. For example, a
            // 1080 px screen with 48 px padding gives 984 × 246 (integer division).
            int width = ScreenUtil.getScreenWidth(getActivity()) - 2*padding ;
            int height = width/4;
            ViewGroup.LayoutParams layoutParams = ivActivityBg.getLayoutParams();
            layoutParams.width = width;
            layoutParams.height = height;
            ivActivityBg.setLayoutParams(layoutParams);
            // The background is loaded with corners rounded by 8.
            Glide.with(this)
                    .load(result.getBg_img())
                    .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(getContext(), 8)))
                    .into(ivActivityBg);
            rcvActivity.setHasFixedSize(true);
            // A new horizontal layout manager is set on every call, with horizontal scrolling
            // turned off so the icons stay fixed in one row.
            rcvActivity.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean canScrollHorizontally() {
                    return false;
                }
            });
            // The adapter and its click listener are created only once; later calls only swap in
            // the new icon list.
            if (promoInfoAdapter == null) {
                promoInfoAdapter = new PromoInfoAdapter(getContext());
                promoInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        // Tracks the tapped promo icon with a one-based rank and its URL, then
                        // opens that URL.
                        YgTrackManager.getInstance().getAppTrack().resourceTrack(
                                "01021104",
                                "大促模块",
                                promoInfoAdapter.getItem(position).getName(),
                                "icon",
                                "中部",
                                position+1,
                                promoInfoAdapter.getItem(position).getUrl(),
                                "",
                                "个人中心",
                                "金鹰购",
                                "","");
                        ConstantUtil.goToIntent(getActivity(), promoInfoAdapter.getItem(position).getUrl());
                    }
                });
            }
            promoInfoAdapter.setNewData(result.getIcon());
            rcvActivity.setAdapter(promoInfoAdapter);
        }
    }

    //设置未登录状态
    private void setStateNotLogin() {
        // Hides the crown, level, indicator, card text, name and VIP-card button, and shows the
        // login entry. Runs on logout and whenever a response has no cards.
        ivCrown.setVisibility(View.GONE);
        flVipLevel.setVisibility(View.GONE);
        cardIndicator.setVisibility(View.GONE);
        tvCardInfo.setVisibility(View.GONE);
        tvUserName.setVisibility(View.GONE);
        ivVipCard.setVisibility(View.GONE);
        tvLoginReg.setVisibility(View.VISIBLE);
        flVipLevel.setVisibility(View.GONE);
        // The pager shows the single zero-value placeholder card, with coupon count "0" and an
        // empty coupon URL.
        cardInfoPagerAdapter.setData(emptyCardList, "0", "");
        vpCardInfo.setAdapter(cardInfoPagerAdapter);
    }

    //设置上名字和卡信息
    private void setUpNameCardInfo() {
        // Requires selectedCard to be set. It switches the header back to the logged-in layout
        // before filling in the text.
        tvUserName.setVisibility(View.VISIBLE);
        tvCardInfo.setVisibility(View.VISIBLE);
        ivVipCard.setVisibility(View.VISIBLE);
        tvLoginReg.setVisibility(View.GONE);
        tvUserName.setText(selectedCard.getChineseName());
        String cardNo = selectedCard.getCard_no();
        // Keeps only the last four characters of a longer card number: "6222001234" becomes
        // "1234". Numbers of four characters or fewer, and empty ones, are shown as they are.
        if (!TextUtils.isEmpty(cardNo) && cardNo.length() > 4) {
            cardNo = cardNo.substring(cardNo.length() - 4);
        }
        // Shows the card type name followed by the trimmed number in parentheses, for example
        // "<type>(1234)".
        tvCardInfo.setText(selectedCard.getCard_type_name() + "(" + cardNo + ")");
    }

    //设置会员信息：是vip时显示皇冠，并显示等级
    private void setUpVipInfo(String level) {
        // The crown comes from the stored "is_vip" preference, not from the response. An empty
        // value or "0" hides it; any other value shows it.
        String isVip = SPUtil.getStringContentPreferences(getContext(), "is_vip");
        if (TextUtils.isEmpty(isVip) || "0".equals(isVip)) {
            ivCrown.setVisibility(View.GONE);
        } else {
            ivCrown.setVisibility(View.VISIBLE);
        }
        flVipLevel.setVisibility(View.VISIBLE);
        // The level text is prefixed with "L", so level "3" shows as "L3".
        tvVipLevel.setText("L" + level);
    }


    /**
     * EventBus delivers onEventMainThread methods on the main thread. On logout the header resets
     * locally without a network call.
     */
    public void onEventMainThread(BusEvent.LogOutSuccessEvent event) {
        setStateNotLogin();
    }

    /**
     * On login, personal info is fetched again to rebuild the header with the user's cards.
     */
    public void onEventMainThread(BusEvent.LoginSuccessEvent event) {
        getPersonalInfo();
    }




    /*下拉刷新*/
    @Override
    public void onRefresh() {
        // SwipeRefreshLayout shows its spinner itself on the pull gesture; each request's callback
        // hides it again.
        getButtonInfo();
        getPersonalInfo();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here and unregistering in onDestroy keeps the login and logout handlers
        // active for the whole fragment lifetime.
        EventBus.getDefault().register(this);
        // The page view is tracked once per fragment creation, not on every resume.
        YgTrackManager.getInstance().getAppTrack().pageView("个人中心",
                "金鹰购",
                "","");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * A static class keeps no reference to the fragment and uses the clicked view's context
     * instead. The click is tracked before the login check. A logged-out user gets a toast and the
     * login screen with source "Personal_VIP". An empty URL opens nothing.
     */
    private static class OnVipInfoClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            VipInfoBean vipInfoBean = (VipInfoBean) v.getTag();
            YgTrackManager.getInstance().getAppTrack().resourceTrack("01021101",
                    "gvip",
                    "无",
                    "资源位",
                    "中部",
                    1,
                    vipInfoBean.getUrl(),
                    "",
                    "个人中心",
                    "金鹰购",
                    "","");
            if (!SPUtil.getBooleanContextPreference(v.getContext(), "HasLogin")) {
                Toast.makeText(v.getContext(), R.string.toast_login_first, Toast.LENGTH_SHORT).show();
                LoginActivity.startMe(v.getContext(), "Personal_VIP");
                return;
            }
            String url = vipInfoBean.getUrl();
            if (TextUtils.isEmpty(url)) return;
            ConstantUtil.goToIntent(v.getContext(), url);
        }
    }

    private void showInfoCompleteDialog(final PersonalInfoResult userInfo) {
        // The dialog is shown if any of real name, birthday or sex is empty, and it is prefilled
        // with the current values.
        if (TextUtils.isEmpty(userInfo.getReal_name()) || TextUtils.isEmpty(userInfo.getBirthday()) || TextUtils.isEmpty(userInfo.getSex())) {
            // Kept so the Retrofit callback can reach the fragment, since inside that anonymous
            // class `this` is the callback.
            final PersonalInfoFragment fragment = this;
            final CompleteUserInfoDialog dialog = new CompleteUserInfoDialog(getActivity(),
                    userInfo.getReal_name(),
                    userInfo.getBirthday(),
                    userInfo.getSex());
            dialog.setCallBack(bean -> {
                HashMap<String, String> params = new HashMap<>();
                // The submitted bean is sent as JSON under the "userinfo" parameter.
                params.put("userinfo", new Gson().toJson(bean));
                PersonalInfoApi.completeUserInfo(params, new Callback() {
                    @Override
                    public void onFailure(Call call, Throwable t) {
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // On any HTTP response the dialog is closed and info reloaded, and the
                        // reload can show the dialog again if fields are still empty. On failure
                        // nothing happens and the dialog stays open.
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        response.body();
                        fragment.getPersonalInfo();
                    }
                });
            });
            dialog.show();
        }
    }

    private void showLevelDecsDialog() {
        // The dialog is built on first use; each click shows it with the current levelDescList.
        if (levelDescDialog == null) {
            levelDescDialog = new LevelDescDialog(getActivity());
        }
        levelDescDialog.show(levelDescList);
    }

    //客服相关
    JXPermissionUtil jxPermissionUtil;
    public void connectKefu() {
        // On API 23 and above, storage, camera and audio permissions are requested at runtime with
        // request code 2, and the customer-service screen opens only if they are granted. Below 23
        // permissions are granted at install, so it opens directly.
        if (android.os.Build.VERSION.SDK_INT >= 23) {
            final String[] permissions = {
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.MODIFY_AUDIO_SETTINGS
            };
            jxPermissionUtil.requestPermissions(this, 2, permissions, new JXPermissionUtil.OnPermissionCallback() {
                @Override
                public void onDenied() {
                    Toast.makeText(getActivity(), "无法获取权限，请允许权限后重试", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onGranted() {
                    startActivity(new Intent(getActivity(), JXInitActivity.class));
                }
            });
        } else {
            startActivity(new Intent(getActivity(), JXInitActivity.class));
        }
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, @NonNull final String[] permissions, @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the results on to jxPermissionUtil so the callback given in connectKefu runs.
        jxPermissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}

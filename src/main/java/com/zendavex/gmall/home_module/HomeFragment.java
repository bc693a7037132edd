/*
 * Builds and drives the shop's home screen from several network responses. initView binds views,
 * adapters and scroll, refresh and click listeners, and creates the APIs, so it must run before
 * initData. initData requests the global config and the store list. The store-list reply picks the
 * nearest store, which leads to getHomeData; that fills the ads, categories, feed and
 * quality-goods pager, then asks for the guide dialog, which appears at most once per calendar
 * day. currentCompanyNo and currentCompanyName are shared by the requests, the search click and
 * the store label, and NewOrderTipHandler rotates orderInfoList in the notice bar.
 */
package com.zendavex.gmall.home_module;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.base_module.baseui.VipCardQrCodeActivity;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.bean.GMobileBaseResponse;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.network.callback.BaseResponseCallback;
import com.zendavex.gmall.base_module.permission.GmallPermissionUtil;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.DateUtils;
import com.zendavex.gmall.base_module.utils.LocationUtils;
import com.zendavex.gmall.base_module.utils.NetworkUtils;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.activity.HomeVideoActivity;
import com.zendavex.gmall.home_module.adapter.HomeAdapter;
import com.zendavex.gmall.home_module.adapter.HomeFloatCateAdapter;
import com.zendavex.gmall.home_module.adapter.HomeGoodsPagerAdapter;
import com.zendavex.gmall.home_module.adapter.HomeTopCateAdapter;
import com.zendavex.gmall.home_module.api.HomePageApi;
import com.zendavex.gmall.home_module.api.HomeStoreApi;
import com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean;
import com.zendavex.gmall.home_module.model.GuideVersionResponse;
import com.zendavex.gmall.home_module.model.HomeBannerData;
import com.zendavex.gmall.home_module.model.HomeChannelData;
import com.zendavex.gmall.home_module.model.HomeChannelInfo;
import com.zendavex.gmall.home_module.model.HomeData;
import com.zendavex.gmall.home_module.model.HomeFloatCate;
import com.zendavex.gmall.home_module.model.HomeFunctionData;
import com.zendavex.gmall.home_module.model.HomePullDownData;
import com.zendavex.gmall.home_module.model.HomePureImg;
import com.zendavex.gmall.home_module.model.HomeQualityGoods;
import com.zendavex.gmall.home_module.model.HomeResult;
import com.zendavex.gmall.home_module.model.HomeSelectedAct;
import com.zendavex.gmall.home_module.model.HomeTopCate;
import com.zendavex.gmall.home_module.model.HomeVipCardInfo;
import com.zendavex.gmall.home_module.model.StoreCity;
import com.zendavex.gmall.home_module.widget.HomeFloorLayout;
import com.zendavex.gmall.home_module.widget.SearchBarAnimateHelper;
import com.zendavex.gmall.home_module.widget.StickyNavLayout;
import com.quavenia.ui.view.JXInitActivity;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeFragment extends GeBaseFragment implements View.OnClickListener {

    /**
     * Uses the runtime simple class name, so a subclass would log under its own name.
     */
    private String TAG = getClass().getSimpleName();
    /**
     * Records whether the toolbar background is currently cleared, so the scroll listener changes
     * the background only when the offset crosses 100 and not on every scroll event.
     */
    private boolean toolbarTransparent = true;

    RecyclerView rcvFloatCate;
    ImageView ivFloatAd;
    RecyclerView rcvHome;

    // 首页楼层
    HomeFloorLayout floorLayout;
    RecyclerView rcvCate;
    ViewPager vpGoods;
    StickyNavLayout stickyNavLayout;

    TextView tvOrderName;
    ImageView ivSearchAd;
    ImageView ivVipCode;
    LinearLayout llSearchAd;
    TextView tvSearch;
    RelativeLayout toolbarLayout;
    TextView tvCompany;
    RelativeLayout rlSearchLayout;

    /**
     * Notice strings for tvOrderName. Each home load replaces this list, and NewOrderTipHandler
     * reads it through its weak reference.
     */
    private List<String> orderInfoList;
    private HomeTopCateAdapter cateAdapter;
    /**
     * Holds one fragment per quality-goods category. It is cleared and refilled on each home load,
     * then handed to goodsPagerAdapter.
     */
    private List<HomeQualityGoodsFragment> goodsFragmentList = new ArrayList<>();
    private HomeGoodsPagerAdapter goodsPagerAdapter;
    private HomeFloatCateAdapter floatCateAdapter;
    private HomeAdapter homeAdapter;

    /**
     * Show and dismiss messages alternate three seconds apart: each notice stays visible for 3000
     * ms, then the bar is hidden for 3000 ms before the next one.
     */
    private static final int MSG_TYPE_SHOW_NEW_ORDER = 1;
    private static final int MSG_TYPE_DISMISS_PREV_ORDER = 2;
    private NewOrderTipHandler newOrderTipHandler;

    /**
     * Store number and name used by getHomeData, the search click and the store label. They are
     * set by the nearest-store search, setBack or onActivityResult, and stay null if none of these
     * has run yet.
     */
    private String currentCompanyNo, currentCompanyName;

    /**
     * Set only when the global config carries a search ad; the search-ad click opens it.
     */
    private String searchAdUrl;

    /**
     * Caches the card info after the first successful fetch, so later taps open the QR screen
     * without a request.
     */
    private String vipCardInfo;

    private GmallPermissionUtil permissionUtil;

    /**
     * Created in initView; every request in this fragment goes through one of these two APIs.
     */
    private LifeCycleApi<HomePageApi> homePageApi;
    private HomeStoreApi homeStoreApi;
    /**
     * Comes from the global config and stays null until that request succeeds, so an early
     * pull-to-see-more shows the closed toast.
     */
    private HomePullDownData pullDownBean;

    /**
     * Shared by the popup ad and the guide dialog; showGuideNewVersionDialog checks it so it
     * doesn't stack a second dialog over one that is showing.
     */
    private AlertDialog dialog;

    private SearchBarAnimateHelper searchBarAnimateHelper;

    /**
     * Switches the store and reloads the home data. The label changes only for a non-empty name,
     * and tvCompany must already be bound by initView.
     */
    public void setBack(String name, String no) {
        this.currentCompanyName = name;
        this.currentCompanyNo = no;
        if (!TextUtils.isEmpty(currentCompanyName)) {
            tvCompany.setText(currentCompanyName);
        }
        getHomeData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void initView() {
        // Sends a page-view event each time the view is built.
        YgTrackManager.getInstance().getAppTrack().pageView(
                "首页", "示例商城", "", "");
        // Every later step touches views, so binding has to happen first.
        findViews();
        StatusBarUtils.setPaddingTop(toolbarLayout);

        searchBarAnimateHelper = new SearchBarAnimateHelper();

        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        homeStoreApi = new HomeStoreApi();
        // Both APIs observe the fragment lifecycle and so receive its lifecycle events.
        getLifecycle().addObserver(homePageApi);
        getLifecycle().addObserver(homeStoreApi);

        // Each initView creates a new handler, and onDestroyView clears that handler's queue.
        newOrderTipHandler = new NewOrderTipHandler(this);

        homeAdapter = new HomeAdapter(getContext());

        // 商品分类
        cateAdapter = new HomeTopCateAdapter();
        // 悬浮分类
        floatCateAdapter = new HomeFloatCateAdapter();
        // 精品分类
        goodsPagerAdapter = new HomeGoodsPagerAdapter(
                getActivity().getSupportFragmentManager());

        rcvHome.setLayoutManager(new LinearLayoutManager(getActivity()));
        rcvHome.setAdapter(homeAdapter);

        // Refresh reloads for the current store; both outcomes of getHomeData end the refresh with
        // completeRefresh.
        floorLayout.setOnRefreshListener(new HomeFloorLayout.OnRefreshListener() {
            @Override
            public void onPullDownRefresh() {
                getHomeData();
            }

            @Override
            public void onPullToSeeMore() {
                AppTrackManager.getInstance().getAppTrack().pullDownFloor();
                // The second floor opens only when the global config supplied pull-down data that
                // has video info.
                if (pullDownBean != null && pullDownBean.getVideo_info() != null) {
                    HomeVideoActivity.startMe(getActivity(), pullDownBean);
                } else {
                    toast(R.string.home_toast_second_floor_closed);
                }

            }
        });

        // 精品分类
        cateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                AppTrackManager.getInstance().getAppTrack().cateTabClick();
                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "010111", "商品区tab", ((HomeTopCate) cateAdapter.getItem(position)).getName(), "tab", "中部", (position + 1), "", "",
                        "首页", "示例商城", "", ""
                );
                // A tab click syncs the tab, its scroll position and the pager. If the page
                // actually changes, setCurrentItem also fires onPageSelected, which repeats select
                // and scroll.
                cateAdapter.select(position);
                rcvCate.smoothScrollToPosition(position);
                vpGoods.setCurrentItem(position);
            }
        });
        // Six columns, so the first six categories share one row.
        rcvCate.setLayoutManager(new GridLayoutManager(getActivity(), 6));
        rcvCate.setAdapter(cateAdapter);

        // 悬浮分类
        floatCateAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String url = ((HomeFloatCate) floatCateAdapter.getItem(position)).getUrl();
                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "010103", "标签词", "", "资源位", "顶部", (position + 1), url, "",
                        "首页", "示例商城", "", ""
                );
                // The URL is read from the adapter again, so the tracked and the opened URL come
                // from the same item.
                WebViewUtils.goToIntent(getActivity(), ((HomeFloatCate) floatCateAdapter.getItem(position)).getUrl());
            }
        });
        rcvFloatCate.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        rcvFloatCate.setAdapter(floatCateAdapter);
        // 各品类ViewPager
        vpGoods.setOffscreenPageLimit(6);
        vpGoods.setAdapter(goodsPagerAdapter);
        vpGoods.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A swipe keeps the tab strip in step with the page the user reaches.
                cateAdapter.select(position);
                rcvCate.smoothScrollToPosition(position);
            }
        });

        // 滑动相关
        stickyNavLayout.setScrollListener(new StickyNavLayout.OnStickyNavLayoutScrollListener() {
            @Override
            public void onStickyNavLayoutScroll(int verticalOffset, int maxOffset) {
                // The threshold is 100 px. For example, an offset of 150 while transparent sets
                // the picture background, and a later 50 clears it. An offset of exactly 100
                // matches neither branch and keeps the current state.
                if (verticalOffset > 100 && toolbarTransparent) {
                    Log.e(TAG, "onScrollChanged 1");
                    toolbarLayout.setBackgroundResource(R.drawable.bg_home_search_pic);
                    toolbarTransparent = false;
                } else if (verticalOffset < 100 && !toolbarTransparent) {
                    toolbarTransparent = true;
                    toolbarLayout.setBackground(null);
                    Log.e(TAG, "onScrollChanged 2");
                }
                // The floating category row is hidden only when the layout is fully collapsed,
                // that is when the offset equals maxOffset.
                rcvFloatCate.setVisibility((verticalOffset == maxOffset) ? View.GONE : View.VISIBLE);
                searchBarAnimateHelper.animateSearchBar(rlSearchLayout, tvCompany, verticalOffset);
            }
        });
        // 新品营销位
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvOrderName.getLayoutParams();
        layoutParams.topMargin = StatusBarUtils.getStatusHeight(getContext()) + getContext().getResources().getDimensionPixelOffset(R.dimen.home_toolbar_height);
        tvOrderName.setLayoutParams(layoutParams);

        // isUseInGmall always returns true, so the VIP code button is always shown and the global
        // config is always posted.
        if (isUseInGmall()) {
            ivVipCode.setVisibility(View.VISIBLE);
        } else {
            ivVipCode.setVisibility(View.GONE);
        }

        searchBarAnimateHelper.init(rlSearchLayout);
    }

    private boolean isUseInGmall() {
        return true;
    }

    @Override
    public void initData() {
        // Without a connection the screen only shows a toast; nothing here retries later.
        if (NetworkUtils.isConnectInternet(getActivity())) {
            getGlobalData();
            getStoreData();
        } else {
            Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 请求全局数据
     */
    private void getGlobalData() {
        // On success the body goes straight to setUpGlobalData; a failure is only logged, and
        // pullDownBean stays null.
        homePageApi.getService().getGlobalConfig().enqueue(new BaseJYGCallback<GmallInterfaceInfoBean>() {

            @Override
            public void onFail(Call call, Throwable t) {
                Log.e(TAG, "getGlobalData fail" + t.getMessage());
            }

            @Override
            public void onSuccess(Response<GmallInterfaceInfoBean> response) {
                setUpGlobalData(response.body());
            }
        });
    }

    /**
     * 获取首页和会员商品信息
     */
    private void getHomeData() {
        // Sends the current store number, which may still be null if no store has been resolved.
        homePageApi.getService().getHomeData(currentCompanyNo).enqueue(new BaseJYGCallback<HomeResult>() {

            @Override
            public void onFail(Call call, Throwable t) {
                // Ends the refresh animation so the pull-down doesn't stay stuck on failure.
                floorLayout.completeRefresh();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess(Response<HomeResult> response) {

                // Fills the screen in order: float ad, popup ad, float categories, then the feed
                // and goods. The guide request follows, so every successful load, pull-down
                // refreshes included, asks for it again, and showOnceInSameDay limits how often it
                // appears.
                HomeResult result = response.body();

                // 悬浮广告
                showFloatAd(result.getXuanfu());
                // 弹窗广告
                showAdDialog(result.getTan());
                // 悬浮分类
                floatCateAdapter.setNewData(result.getTopcates());
                // 首页和商品信息
                setUpHomeContent(result.getOrder_info(), result.getBackground(),
                        repackageData(result),
                        result.getJp_goods(),
                        result.getPull_down_img());


                requestGetGuideVersionData();
            }
        });
    }

    // 请求 获取引导页版本号
    private void requestGetGuideVersionData() {
        // Uses a plain Retrofit callback. Only a body with code 1000 goes on to the once-per-day
        // check.
        homePageApi.getService().getGuideData()
                .enqueue(new retrofit2.Callback<GuideVersionResponse>() {
                    @Override
                    public void onFailure(Call<GuideVersionResponse> call, Throwable t) {
                        Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(Call<GuideVersionResponse> call, Response<GuideVersionResponse> response) {
                        GuideVersionResponse responeBean = response.body();
                        if (responeBean != null && responeBean.getCode() == 1000) {
                            showOnceInSameDay(responeBean.getResult());
                        }
                    }
                });
    }

    // 相同日期只显示一次弹窗
    private void showOnceInSameDay(GuideVersionResponse.Data data) {
        // Reads the previous timestamp and then overwrites it with now before comparing. The
        // stored value therefore records the latest attempt even when the dialog is skipped or
        // dropped.
        String prevTimeStr = SPUtil.getStringContentPreferences(getContext(), "dialogShowOnceInSameDay");
        Date now = new Date();
        SPUtil.setStringContentPreferences(getContext(), "dialogShowOnceInSameDay", DateUtils.formartDate(now, "yyyyMMddHHmmss"));
        // An empty value means no earlier attempt, so the dialog is shown. A value from the same
        // calendar day returns early; an earlier day falls through to the dialog.
        if (!TextUtils.isEmpty(prevTimeStr)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
            Date prevTime = null;
            try {
                prevTime = simpleDateFormat.parse(prevTimeStr);
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
            }
            boolean sameDay = DateUtils.isSameDay(prevTime, now);
            if (sameDay) {
                return;
            }
        }

        // May still show nothing: showGuideNewVersionDialog skips a null entity or an already
        // showing dialog.
        showGuideNewVersionDialog(data);
    }

    /**
     * 设置全局数据
     */
    private void setUpGlobalData(GmallInterfaceInfoBean interfaceInfoBean) {
        GmallInterfaceInfoBean.SearchAdBean searchAdBean = interfaceInfoBean.getSearch_ad();

        // Overwritten on every config load, and may be null.
        pullDownBean = interfaceInfoBean.getPull_down();

        // The search-ad strip is shown only when the config has one; otherwise it is hidden and
        // searchAdUrl keeps its earlier value.
        if (searchAdBean != null) {
            llSearchAd.setVisibility(View.VISIBLE);
            searchAdUrl = searchAdBean.getUrl();
            Glide.with(this).load(searchAdBean.getImg()).into(ivSearchAd);
        } else {
            llSearchAd.setVisibility(View.GONE);
        }

        // Puts the hot-search text into the search bar.
        tvSearch.setText(interfaceInfoBean.getSerach_hot_new());

        if (isUseInGmall()) {
            Log.e(TAG, "setUpGlobalData(GmallInterfaceInfoBean interfaceInfoBean)");
            // Publishes the whole config object on EventBus's default bus for any subscriber
            // elsewhere.
            EventBus.getDefault().post(interfaceInfoBean);
        }
    }

    /**
     * 显示悬浮广告
     */
    private void showFloatAd(HomePureImg ad) {
        // Requires a non-empty image. The URL is captured as final so the click listener opens the
        // same link later.
        if (ad != null && !TextUtils.isEmpty(ad.getImg())) {
            final String url = ad.getUrl();
            ivFloatAd.setVisibility(View.VISIBLE);
            ivFloatAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 悬浮
                    YgTrackManager.getInstance().getAppTrack().resourceTrack(
                            "010114", "悬浮", "", "资源位", "中部", 1, url, "",
                            "首页", "示例商城", "", "");
                    WebViewUtils.goToIntent(getActivity(), url);
                }
            });
            Glide.with(this).load(ad.getImg()).into(ivFloatAd);
        } else {
            ivFloatAd.setVisibility(View.GONE);
        }
    }

    /**
     * The adDialogShown preference gives a show-once rule. A load without an ad image resets it to
     * false; a load with one shows the popup only while the flag is false, then sets it. An ad
     * therefore pops up once, and again only after a load where the server sent no ad.
     */
    private void showAdDialog(HomePureImg ad) {
        if (ad == null || TextUtils.isEmpty(ad.getImg())) {
            SPUtil.setBooleanContentPreference(getContext(), "adDialogShown", false);
            return;
        }
        boolean adDialogShown = SPUtil.getBooleanContextPreference(getContext(), "adDialogShown");
        if (adDialogShown) {
            return;
        }
        final String adUrl = ad.getUrl();

        SPUtil.setBooleanContentPreference(getContext(), "adDialogShown", true);
        // Replaces the shared dialog field whether or not an earlier dialog is still open.
        dialog = new AlertDialog.Builder(getActivity()).setView(R.layout.dialog_home_tan).create();
        dialog.show();

        // The size is set after show() on the window attributes, as a square 80% of the screen
        // width. For example, a 1080 px wide screen gives 864 × 864.
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
        attributes.height = attributes.width;

        dialog.getWindow().setAttributes(attributes);

        dialog.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        ImageView ivAd = (ImageView) dialog.findViewById(R.id.ivAd);
        ivAd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹框
                // 资源位点击埋点
                YgTrackManager.getInstance().getAppTrack().resourceTrack(
                        "010116", "弹窗", "", "资源位", "开屏页", 1, adUrl, "",
                        "首页", "示例商城", "", "");
                WebViewUtils.goToIntent(getActivity(), adUrl);
            }
        });
        // Glide shows a placeholder and decodes the image at the dialog's square size.
        com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
        requestOptions.placeholder(R.drawable.default_square).override(attributes.width, attributes.width);
        Glide.with(this).load(ad.getImg()).apply(requestOptions).into(ivAd);
    }

    private void showGuideNewVersionDialog(GuideVersionResponse.Data entity) {
        // A guide response without data shows nothing, although today's timestamp is already
        // saved.
        if (entity == null) {
            return;
        }

        // Equivalent to dialog being null or not showing. If the popup ad is still open, the guide
        // dialog is dropped, and since the timestamp was already written it won't try again that
        // day.
        if (dialog == null || (dialog != null && !dialog.isShowing())) {
            dialog = new AlertDialog.Builder(getActivity()).setView(R.layout.dialog_home_tan).create();
            dialog.show();

            WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
            attributes.width = (int) (ScreenUtil.getScreenWidth(getContext()) * 0.8);
            attributes.height = attributes.width;

            dialog.getWindow().setAttributes(attributes);

            dialog.findViewById(R.id.ivCancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });

            ImageView ivAd = (ImageView) dialog.findViewById(R.id.ivAd);
            ivAd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The guide image opens its URL outside the app through jump2Browser, while ad
                    // images go through WebViewUtils.
                    jump2Browser(entity.getUrl());
                }
            });
            com.bumptech.glide.request.RequestOptions requestOptions = new com.bumptech.glide.request.RequestOptions();
            requestOptions.placeholder(R.drawable.default_square).override(attributes.width, attributes.width);
            Glide.with(this).load(entity.getImg()).apply(requestOptions).into(ivAd);
        }

    }

    private void jump2Browser(String url) {
        // Asks the system for a browsable activity that can view the parsed URI.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        startActivity(intent);
    }

    /**
     * 设置 首页 和 会员商品
     *
     * @param orderInfoList  顶部漂浮通知
     * @param bgColor        首页背景
     * @param homeDataList   首页内容
     * @param qualityGoods   精品商品
     * @param pullDownImgUrl 刷新背景图
     */
    private void setUpHomeContent(List<String> orderInfoList,
                                  String bgColor,
                                  List<HomeData> homeDataList,
                                  HomeQualityGoods qualityGoods,
                                  String pullDownImgUrl) {
        // Refreshes the store label on each load, so a name changed by the store search or
        // onActivityResult appears here.
        if (!TextUtils.isEmpty(currentCompanyName)) {
            tvCompany.setText(currentCompanyName);
        }
        this.orderInfoList = orderInfoList;

        // An empty color falls back to the light grey default. A malformed one makes
        // Color.parseColor throw IllegalArgumentException, which the catch also turns into the
        // default.
        try {
            rcvHome.setBackgroundColor(Color.parseColor((TextUtils.isEmpty(bgColor)) ? "#efefef" : bgColor));
        } catch (Exception e) {
            rcvHome.setBackgroundColor(Color.parseColor("#efefef"));
        }

        // Shows the first notice at once. Pending show and dismiss messages are removed first so a
        // reload doesn't run two rotation cycles, then a dismiss is scheduled 3000 ms later. A
        // null or empty list leaves any running cycle alone, and its next show message stops
        // because the list is empty.
        if (this.orderInfoList != null && this.orderInfoList.size() > 0) {
            tvOrderName.setVisibility(View.VISIBLE);
            tvOrderName.setText(this.orderInfoList.get(0));

            newOrderTipHandler.removeMessages(MSG_TYPE_DISMISS_PREV_ORDER);
            newOrderTipHandler.removeMessages(MSG_TYPE_SHOW_NEW_ORDER);
            dismissPrevOrder();
        }

        homeAdapter.setData(homeDataList);

        // With no qualityGoods, the category views keep whatever state an earlier load left.
        if (qualityGoods != null) {
            List<HomeTopCate> cateList = qualityGoods.getCates_list();
            // With no categories, both views are hidden and the method returns early, so this
            // branch repeats the floor header and refresh-complete calls itself.
            if (cateList == null || cateList.size() == 0) {
                rcvCate.setVisibility(View.GONE);
                vpGoods.setVisibility(View.GONE);
                floorLayout.setHeaderViewImg(pullDownImgUrl);
                floorLayout.completeRefresh();
                return;
            } else {
                rcvCate.setVisibility(View.VISIBLE);
                vpGoods.setVisibility(View.VISIBLE);

                // 默认选中
                cateList.get(0).setSelected(true);
                goodsFragmentList.clear();
                for (int i = 0; i < cateList.size(); i++) {
                    goodsFragmentList.add(HomeQualityGoodsFragment.newInstance(cateList.get(i).getId(),
                            (i == 0) ? (ArrayList) qualityGoods.getGoods_list() : null));
                }
                goodsPagerAdapter.setFragments(goodsFragmentList);
                vpGoods.setCurrentItem(0);

                cateAdapter.setNewData(cateList);
            }
        }

        floorLayout.setHeaderViewImg(pullDownImgUrl);
        floorLayout.completeRefresh();
    }

    /**
     * Turns the flat response into the ordered section list for homeAdapter. Each section gets an
     * integer type and is added only when its source data is present. The list order is banner 1,
     * functions 2, guide image 3, channels 6, themes 4, company 7, selected 5, which is insertion
     * order rather than type order.
     */
    private List<HomeData> repackageData(HomeResult result) {
        List<HomeData> allList = new ArrayList<>();
        // 轮播 banner
        if (result.getBanners() != null && result.getBanners().size() > 0) {
            HomeData<HomeBannerData> homeBannerData = new HomeData<>();
            homeBannerData.setType(1);

            HomeBannerData bannerData = new HomeBannerData();
            // banner背景色
            bannerData.setBannerBg(result.getTop_bg());
            // banner数据
            bannerData.setBannerImgs(result.getBanners());

            homeBannerData.setData(bannerData);
            allList.add(homeBannerData);
        }
        // 功能区
        if (result.getFunctions() != null && result.getFunctions().size() > 0) {
            HomeData<HomeFunctionData> homeFunctionData = new HomeData<>();
            homeFunctionData.setType(2);

            HomeFunctionData functionData = new HomeFunctionData();
            // 功能区背景色
            functionData.setFunctionBg(result.getIcon_bg());
            // 功能区数据
            functionData.setHomeFunctions(result.getFunctions());

            homeFunctionData.setData(functionData);
            allList.add(homeFunctionData);
        }
        // 中部引导图
        if (result.getGuide_img() != null) {
            HomeData<HomePureImg> homePureImgHomeData = new HomeData<>();
            homePureImgHomeData.setType(3);

            homePureImgHomeData.setData(result.getGuide_img());
            allList.add(homePureImgHomeData);
        }
        // 频道区
        if (result.getChannel_info() != null && result.getChannel_info().size() > 0) {
            HomeData<HomeChannelData> homeChannelData = new HomeData<>();
            homeChannelData.setType(6);

            HomeChannelData channelData = new HomeChannelData();
            // 频道区背景色
            channelData.setChannelBg(result.getChannel_bg());
            // 频道区数据
            List<HomeChannelInfo> channelInfos = new ArrayList<>();
            for (HomeChannelInfo info : result.getChannel_info()) {
                // Channel filtering: img_goods stays when it has data and the user is flagged new
                // (the flag defaults to true) or not logged in. qianggou needs a current sale and
                // a non-empty right list, news needs a non-empty list, and any other type is
                // dropped. The channel section is still added if every item is filtered out.
                if ("img_goods".equals(info.getType())) { // 新人专享
                    HomeChannelInfo.ChannelData datas = info.getDatas();
                    boolean isNewUser = SPUtil.getBooleanContextPreference(getActivity(), "is_new _user", true);
                    // 是否有数据数据, 是否是新用户
                    if (datas != null && (isNewUser || !Gmall.getInstance().getLoginService().isLogin())) {
                        channelInfos.add(info);
                    }
                } else if ("qianggou".equals(info.getType())) { // 限时抢购
                    HomeChannelInfo.ChannelData datas = info.getDatas();
                    // 是否有数据 正在抢购 数据 null
                    if (datas != null
                            && datas.getNow_qianggou() != null
                            && datas.getRight_data() != null
                            && datas.getRight_data().size() > 0) {
                        channelInfos.add(info);
                    }
                } else if ("news".equals(info.getType())) { // 新闻 头条
                    HomeChannelInfo.ChannelData datas = info.getDatas();
                    // 是否有数据 数据轮播图 List
                    if (datas != null
                            && datas.getList() != null
                            && datas.getList().size() > 0) {
                        channelInfos.add(info);

                    }
                }
            }

            channelData.setChannelInfos(channelInfos);
            // 设置 频道区 数据
            homeChannelData.setData(channelData);
            allList.add(homeChannelData);
        }
        // 3类主题
        if (result.getZhuantis() != null && result.getZhuantis().size() > 0) {
            HomeData<List<HomePureImg>> themeData = new HomeData<>();
            List<HomePureImg> differentData = new ArrayList<>();
            // Flattens the theme groups and tags each image with the size of its group. For
            // example, groups of two and three give five images: the first two typed 2, the next
            // three typed 3. Null or empty groups are skipped.
            for (List<HomePureImg> homePureImgs : result.getZhuantis()) {
                if (homePureImgs != null && homePureImgs.size() > 0) {
                    for (HomePureImg homePureImg : homePureImgs) {
                        homePureImg.setType(homePureImgs.size());
                        differentData.add(homePureImg);
                    }
                }
            }
            themeData.setType(4);
            themeData.setData(differentData);
            allList.add(themeData);
        }
        // 公司信息
        if (result.getCompany_info() != null && result.getCompany_info().getGoods_info() != null
                && result.getCompany_info().getGoods_info().size() > 0) {
            // Raw HomeData, since the company info is stored as it comes from the response.
            HomeData homeCompanyInfos = new HomeData<>();
            homeCompanyInfos.setType(7);
            homeCompanyInfos.setData(result.getCompany_info());
            allList.add(homeCompanyInfos);
        }
        // 精选活动
        if (result.getSelected() != null && result.getSelected().size() > 0) {
            // Hangs the extra selected-activity list on the first activity only.
            result.getSelected().get(0).setSelectedActSubs(result.getSelected_add());
            HomeData<List<HomeSelectedAct>> selectedActvity = new HomeData<>();

            selectedActvity.setType(5);

            selectedActvity.setData(result.getSelected());
            allList.add(selectedActvity);
        }

        return allList;
    }

    /**
     * 显示VIP会员码
     */
    private void showVipCodeActivity() {
        // Not logged in: the user is told to log in, the login screen opens, and nothing else
        // happens.
        if (!Gmall.getInstance().getLoginService().isLogin()) {
            toast(R.string.toast_login_first);
            Gmall.getInstance().getLoginService().startLoginActivity(getActivity(), null);
            return;
        }

        // The first tap fetches the card info with a loading indicator; later taps reuse the
        // cached value.
        if (TextUtils.isEmpty(vipCardInfo)) {
            showLoading();
            homePageApi.getService().getVipCardInfo().enqueue(new BaseResponseCallback<HomeVipCardInfo>() {

                @Override
                public void onError(int errorCode, String errorMsg) {
                    hideLoading();
                    toast(errorMsg);
                }

                @Override
                public void onFail(Call call, Throwable t) {
                    Log.e("HomeFragment", String.valueOf(t.getMessage()));
                    hideLoading();
                    toast(R.string.server_error_txt);
                }

                @Override
                public void onSuccess(HomeVipCardInfo entity, String msg) {
                    hideLoading();
                    vipCardInfo = entity.getCard_info();
                    VipCardQrCodeActivity.startMe(getActivity(), vipCardInfo);
                }
            });
        } else {
            VipCardQrCodeActivity.startMe(getActivity(), vipCardInfo);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the store-list request code with a non-null intent reloads; resultCode is not
        // checked. The chosen store arrives in the company extra.
        if (requestCode == HomeStoreListActivity.REQUEST_CODE_COMPANY && data != null) {
            StoreCity.Company company = (StoreCity.Company) data.getSerializableExtra("company");
            currentCompanyName = company.getCompany_name();
            currentCompanyNo = company.getCompany_no();
            getHomeData();
        }
    }

    private void getStoreData() {
        // The HomeStoreApi service comes back untyped here, so it is cast to its store service
        // interface.
        HomeStoreApi.HomeStoreService storeService = (HomeStoreApi.HomeStoreService) homeStoreApi.getService();

        Call<GMobileBaseResponse<List<StoreCity>>> call = storeService.getStoreList();
        call.enqueue(new BaseJYGCallback<GMobileBaseResponse<List<StoreCity>>>() {
            @Override
            public void onFail(Call call, Throwable t) {
                // Even on failure the home page loads, with whatever store is currently set.
                Log.e(TAG, "store err: " + t.getMessage());
                getHomeData();
            }

            @Override
            public void onSuccess(Response<GMobileBaseResponse<List<StoreCity>>> response) {

                List<StoreCity> cityList = response.body().getData();

                LocationUtils.RectRegion rectRegion = new LocationUtils.RectRegion();

                double longtitude = Gmall.getInstance().getLocationService().getLongtitude();
                double latitude = Gmall.getInstance().getLocationService().getLatitude();
                Log.e(TAG, "current longt:" + longtitude);
                Log.e(TAG, "current lat:" + latitude);
                // A zero longitude or latitude counts as no location. No store is chosen, and the
                // home page loads with the current one.
                if (longtitude != 0 && latitude != 0) {
                    String companyNo = "";
                    String companyName = "";
                    Log.e(TAG, "1111111111111111");
                    // The -1 sentinel makes the first company win outright. Later ones replace it
                    // only when strictly closer, so ties keep the earlier store. The coordinate
                    // string's two comma-separated fields are passed second then first.
                    double minDistance = -1;
                    // 选出离当前位置最近的门店
                    for (StoreCity city : cityList) {
                        List<StoreCity.Company> companies = city.getCompany_list();
                        for (StoreCity.Company company : companies) {
                            String[] coordinates = company.get_center_coordinates().split(",");
                            double distance = LocationUtils.getDistance(longtitude, latitude,
                                    Double.parseDouble(coordinates[1]), Double.parseDouble(coordinates[0]));
                            Log.e(TAG, "22222222222");
                            Log.e(TAG, company.getCompany_name() + "store err: dis" + String.valueOf(distance));
                            if (minDistance == -1 || distance < minDistance) {
                                companyNo = company.getCompany_no();
                                companyName = company.getCompany_name();
                                minDistance = distance;
                            }
                        }
                    }
                    // Assigned whenever location is known. If the city list holds no companies,
                    // both become empty strings.
                    currentCompanyNo = companyNo;
                    currentCompanyName = companyName;
                }
                getHomeData();
            }
        });

    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        new HashMap<>();
        // One listener serves every clickable view bound in findViews, and this chain dispatches
        // on the view id.
        if (vId == R.id.ivBackToTop) {
            AppTrackManager.getInstance().getAppTrack().backTopClick();
            // A large negative fling velocity scrolls the sticky layout back to the top.
            stickyNavLayout.fling(-20000);
        } else if (vId == R.id.ivScan) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "首页", "扫一扫", "示例商城", "", ""
            );
            AppTrackManager.getInstance().getAppTrack().scanClick();
            // Below API 23 permissions are granted at install time, so the scanner opens directly.
            if (Build.VERSION.SDK_INT < 23) {
                GmallRouter.goToCaptureActivity(getActivity());
            } else {
                // Request code 1 is for the camera-only scan; the customer-service path uses code
                // 0 with four permissions.
                getPermissionUtil().requestPermissions(HomeFragment.this, 1, new String[]{Manifest.permission.CAMERA}, new GmallPermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        GmallRouter.goToCaptureActivity(getActivity());
                    }

                    @Override
                    public void onDenied() {
                        toast(R.string.home_toast_permission_denied_scan);
                    }
                });
            }
        } else if (vId == R.id.rlKefu) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "首页", "消息", "示例商城", "", ""
            );
            AppTrackManager.getInstance().getAppTrack().messageClick();

            if (Build.VERSION.SDK_INT < 23) {
                startKefuActivity();
            } else {
                getPermissionUtil().requestPermissions(HomeFragment.this, 0, new String[]{
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.MODIFY_AUDIO_SETTINGS
                }, new GmallPermissionUtil.OnPermissionCallback() {
                    @Override
                    public void onGranted() {
                        startKefuActivity();
                    }

                    @Override
                    public void onDenied() {
                        toast(R.string.home_toast_permission_denied_kefu);
                    }
                });
            }

        } else if (vId == R.id.ivVipCode) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "首页", "会员码", "示例商城", "", ""
            );
            // 会员码
            AppTrackManager.getInstance().getAppTrack().vipCodeClick();
            showVipCodeActivity();
        } else if (vId == R.id.llSearchAd) {

            AppTrackManager.getInstance().getAppTrack().searchAdClick(searchAdUrl);
            YgTrackManager.getInstance().getAppTrack().resourceTrack(
                    "010101", "标签广告", "", "资源位", "顶部", 1, searchAdUrl, "",
                    "首页", "示例商城", "", ""
            );
            WebViewUtils.goToIntent(getActivity(), searchAdUrl);
        } else if (vId == R.id.rl_search_layout) {
            AppTrackManager.getInstance().getAppTrack().searchClick();
            YgTrackManager.getInstance().getAppTrack().resourceTrack(
                    "010102", "搜索框", "", "搜索", "顶部", 1, "https://go.shop.example/goods/hot-search-v3", "",
                    "首页", "示例商城", "", ""
            );
            // With no store resolved, the search page gets a fixed fallback store number.
            if (!TextUtils.isEmpty(currentCompanyNo)) {
                WebViewUtils.goToIntent(getActivity(), "https://go.shop.example/goods/hot-search-v3?company_no=" + currentCompanyNo);
            } else {
                WebViewUtils.goToIntent(getActivity(), "https://go.shop.example/goods/hot-search-v3?company_no=0101");
            }
        } else if (vId == R.id.tvCompany) {
            YgTrackManager.getInstance().getAppTrack().clickEventTrack(
                    "首页", "定位", "示例商城", "", ""
            );
            // Passes the current store name to the store list screen.
            HomeStoreListActivity.startMe(getActivity(), currentCompanyName);
        }
    }

    public void startKefuActivity() {
        startActivity(new Intent(getActivity(), JXInitActivity.class));
    }

    /**
     * Created lazily and then reused, so the instance that made a request also receives its result
     * in onRequestPermissionsResult.
     */
    private GmallPermissionUtil getPermissionUtil() {
        if (permissionUtil == null) {
            permissionUtil = new GmallPermissionUtil();
        }
        return permissionUtil;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards results so the util can call the pending onGranted or onDenied.
        getPermissionUtil().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onDestroyView() {
        // Drops every pending notice message before the views go away, so the handler can't touch
        // tvOrderName afterward.
        newOrderTipHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    /**
     * A static class with a weak reference, so queued messages don't keep the fragment alive. The
     * no-argument Handler constructor binds to the looper of the creating thread, which is
     * initView's.
     */
    private static class NewOrderTipHandler extends Handler {
        WeakReference<HomeFragment> fragmentWeakReference;
        /**
         * Starts at 1 because setUpHomeContent already showed item 0.
         */
        private int orderIndex = 1;

        public NewOrderTipHandler(HomeFragment fragment) {
            super();
            fragmentWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            HomeFragment fragment = fragmentWeakReference.get();
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_TYPE_SHOW_NEW_ORDER:
                    // 订单列表已清空时停止轮播
                    if (fragment.orderInfoList == null || fragment.orderInfoList.isEmpty()) {
                        break;
                    }
                    // Wraps around. For a list of three, the shows go 1, 2, then index 3 exceeds 2
                    // and resets to 0.
                    if (orderIndex > fragment.orderInfoList.size() - 1) {
                        orderIndex = 0;
                    }
                    fragment.tvOrderName.setVisibility(View.VISIBLE);
                    // Post-increment, so the next show moves to the following notice.
                    fragment.tvOrderName.setText(fragment.orderInfoList.get(orderIndex++));
                    fragment.dismissPrevOrder();
                    break;
                case MSG_TYPE_DISMISS_PREV_ORDER:
                    fragment.tvOrderName.setVisibility(View.GONE);
                    Message nextMsg = Message.obtain();
                    nextMsg.what = MSG_TYPE_SHOW_NEW_ORDER;
                    // Waits three seconds with the bar hidden before the next notice.
                    sendMessageDelayed(nextMsg, 3000);
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * The literal 2 equals MSG_TYPE_DISMISS_PREV_ORDER: it hides the bar after 3000 ms, and the
     * handler then chains the next show.
     */
    private void dismissPrevOrder() {
        Message nextMsg = Message.obtain();
        nextMsg.what = 2;
        newOrderTipHandler.sendMessageDelayed(nextMsg, 3000);
    }

    /**
     * The back-to-top, scan and customer-service views are only given click listeners and are not
     * kept in fields.
     */
    private void findViews() {
        rcvFloatCate = (RecyclerView) findV(R.id.rcvFloatCate);
        ivFloatAd = (ImageView) findV(R.id.ivFloatAd);
        rcvHome = (RecyclerView) findV(R.id.rcvHome);
        // 首页楼层
        floorLayout = (HomeFloorLayout) findV(R.id.floorLayout);
        rcvCate = (RecyclerView) findV(R.id.id_stickynavlayout_indicator);
        vpGoods = (ViewPager) findV(R.id.id_stickynavlayout_viewpager);
        stickyNavLayout = (StickyNavLayout) findV(R.id.id_homefloorlayout_contentview);

        tvOrderName = (TextView) findV(R.id.tvOrderName);
        ivSearchAd = (ImageView) findV(R.id.ivSearchAd);
        ivVipCode = (ImageView) findV(R.id.ivVipCode);
        llSearchAd = (LinearLayout) findV(R.id.llSearchAd);
        tvSearch = (TextView) findV(R.id.tvSearchClient);
        toolbarLayout = (RelativeLayout) findV(R.id.tool_bar_view);
        tvCompany = (TextView) findV(R.id.tvCompany);
        rlSearchLayout = (RelativeLayout) findV(R.id.rl_search_layout);

        findV(R.id.ivBackToTop).setOnClickListener(this);
        findV(R.id.ivScan).setOnClickListener(this);
        findV(R.id.rlKefu).setOnClickListener(this);
        ivVipCode.setOnClickListener(this);
        llSearchAd.setOnClickListener(this);
        rlSearchLayout.setOnClickListener(this);
        tvCompany.setOnClickListener(this);
    }
}

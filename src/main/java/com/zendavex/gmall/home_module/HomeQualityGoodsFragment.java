/*
 * Lazily loaded fragment that shows one category's goods in a two-column staggered grid.
 * newInstance stores a category id and an optional preloaded goods list in the arguments. initView
 * reads them, wires the adapter and click handling, and shows a non-empty preloaded list at once.
 * initDataLazy fetches the category's goods from HomePageApi only while nothing has been shown
 * yet. A tap sends two tracking events and then opens either a web page or the goods detail
 * screen.
 */
package com.zendavex.gmall.home_module;

import android.os.Bundle;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.zendavex.gmall.base_module.apptrack.AppTrackManager;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseLazyFragment;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.home_module.adapter.HomeGoodsAdapter;
import com.zendavex.gmall.home_module.api.HomePageApi;
import com.zendavex.gmall.home_module.model.HomeGoods;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeQualityGoodsFragment extends GeBaseLazyFragment {

    private static String EXTRA_CATE_ID = "cateId";
    private static String EXTRA_GOODS = "goods";

    String TAG = "HomeQualityGoodsFragment";

    RecyclerView rcvQualityGoods;
    private String cateId;
    private ArrayList<HomeGoods> goodsList;
    HomeGoodsAdapter goodsAdapter;
    StaggeredGridLayoutManager goodsLayoutMannager;
    private LifeCycleApi<HomePageApi> homePageApi;
    /**
     * Set to true once goods are on screen, whether from the arguments or the network, so later
     * initDataLazy calls skip the request. initView resets it, so a recreated view loads again.
     */
    private boolean dataInitialed = false;

    public static HomeQualityGoodsFragment newInstance(String cateId, ArrayList<HomeGoods> catgoryGoods) {

        Bundle mBundle = new Bundle();
        mBundle.putString(EXTRA_CATE_ID, cateId);
        mBundle.putSerializable(EXTRA_GOODS, catgoryGoods);
        HomeQualityGoodsFragment me = new HomeQualityGoodsFragment();
        me.setArguments(mBundle);
        return me;

    }


    @Override
    public int getLayoutId() {

        return R.layout.fragment_home_quality_goods;
    }

    @Override
    public void initDataLazy() {

        Log.e(TAG, "initDataLazy");

        // This guard keeps repeated lazy-load calls from issuing duplicate requests once data is
        // shown.
        if (dataInitialed) return;
        homePageApi.getService().getCateGoods(cateId).enqueue(new BaseJYGCallback<List<HomeGoods>>() {
            @Override
            public void onFail(Call call, Throwable e) {

            }

            @Override
            public void onSuccess(Response<List<HomeGoods>> response) {
                // goodsList is replaced together with the adapter data because the click listener
                // looks up tapped items by position in goodsList, so both must hold the same
                // items.
                goodsList = (ArrayList<HomeGoods>) response.body();
                goodsAdapter.setNewData(goodsList);
                dataInitialed = true;
            }
        });

    }

    @Override
    public void initView() {
        Log.e(TAG, "initView");
        rcvQualityGoods = (RecyclerView) findV(R.id.id_stickynavlayout_innerrv);

        homePageApi = new LifeCycleApi<>(HomePageApi.class);
        // Registering as an observer lets the API wrapper receive this fragment's lifecycle
        // events.
        getLifecycle().addObserver(homePageApi);

        cateId = getArguments().getString(EXTRA_CATE_ID);
        // This may be null or empty when the caller had no preloaded goods; that case is handled
        // below.
        goodsList = (ArrayList<HomeGoods>) getArguments().getSerializable(EXTRA_GOODS);
        goodsAdapter = new HomeGoodsAdapter(getContext());
        dataInitialed = false;

        goodsAdapter.setOnGoodsClickListener(new HomeGoodsAdapter.OnGoodsClickListener() {
            @Override
            public void onClick(int position) {
                // The position comes from the adapter and indexes goodsList, which holds the same
                // items in the same order.
                HomeGoods homeGoods = goodsList.get(position);
                // Items of type "img" are opened by URL in a web view, and every other type opens
                // goods detail by id. The tracking position is 1-based, so tapping the first item
                // reports 1.
                if ("img".equals(homeGoods.getType())) {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010112", "商品区活动", "无", "资源位", "中部", position + 1, homeGoods.getUrl(), "", "首页", "示例商城", "", "");
                    AppTrackManager.getInstance().getAppTrack().cateActivityClick(homeGoods.getUrl());

                    WebViewUtils.goToIntent(getActivity(), homeGoods.getUrl());

                } else {
                    YgTrackManager.getInstance().getAppTrack().resourceTrack("010113", "商品区商品", "无", "商品", "中部", position + 1, homeGoods.getUrl(), homeGoods.getId(), "首页", "示例商城", "", "");
                    AppTrackManager.getInstance().getAppTrack().cateGoodsClick();


                    //goodsdetail
                    GmallRouter.goToGoodsDetailActivity(homeGoods.getId());
                }
            }
        });

        // Two vertical columns; item heights may differ, so the columns fill independently.
        goodsLayoutMannager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcvQualityGoods.setLayoutManager(goodsLayoutMannager);
        rcvQualityGoods.setAdapter(goodsAdapter);
        // With GAP_HANDLING_NONE the layout manager does not move items between columns to close
        // gaps when scrolling stops.
        goodsLayoutMannager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_NONE);
        // A null or empty preloaded list leaves dataInitialed false, so initDataLazy fetches the
        // goods from the network instead.
        if (goodsList != null && goodsList.size() > 0) {
            goodsAdapter.setNewData(goodsList);
            dataInitialed = true;
        }
    }
}

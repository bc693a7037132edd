/*
 * Shows paged goods search results for either a keyword or a category, with sorting and filtering.
 * Sort and filter choices (price tab, sales tab, the general list, the filter fragment) each store
 * their fields and call refreshData. refreshData resets to page 1 and calls loadData, which turns
 * those fields into a query map and sends it to one of two endpoints. SearchResultCallback appends
 * the returned page to goodsBeen and stores pageCount and goodsCount, which later load-more calls
 * and the filter fragment read. The grid or list layout swaps by building a new adapter over the
 * same goodsBeen list.
 */
package com.zendavex.gmall.home_module.search.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.zendavex.gmall.home_module.HomeModuleAppInit;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.search.ChoiceBean;
import com.zendavex.gmall.home_module.search.SearchChoiceRepo;
import com.zendavex.gmall.home_module.search.adapter.GeneralAdapter;
import com.zendavex.gmall.home_module.search.adapter.SearchGoodsAdapter;
import com.zendavex.gmall.home_module.search.api.GoodsSearchApi;
import com.zendavex.gmall.home_module.search.model.GoodsBean;
import com.zendavex.gmall.home_module.search.model.GoodsListResult;
import com.zendavex.gmall.home_module.search.widget.PriceFilterItem;
import com.zendavex.gmall.home_module.search.widget.SearchFilterView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.a.h;
import com.scwang.smartrefresh.layout.d.b_2;
import com.scwang.smartrefresh.layout.d.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 搜索结果展示界面。
 */

public class SearchResultActivity extends GeBaseActivity
        implements View.OnClickListener, AdapterView.OnItemClickListener,
        FilterDetailFragment.OnFragmentInteractionListener, SearchFilterView.SearchFilterSelectListener
        , b_2, d_2 {



    SmartRefreshLayout srl;


    ImageView ivStyle;
    RelativeLayout rlBack;
    SearchFilterView searchFilterView;
    RecyclerView rcvResult;
    RelativeLayout llGeneral;//综合筛选layout
    FilterDetailFragment filterDetailFragment;//商品筛选layout
    FrameLayout flContainer;
    NoDataView noDataView;
    ListView lvGeneral;//搜索综合筛选列表
    List<ChoiceBean> generalChoice;//综合筛选列表数据
    GeneralAdapter generalAdapter;//综合筛选适配器
    View maskView;//综合筛选出现时的遮罩层

    SearchGoodsAdapter goodsAdapter;
    /**
     * Shared by both adapters and by the callback; it is never replaced, so a layout switch keeps
     * the loaded goods without a new request.
     */
    List<GoodsBean> goodsBeen = new ArrayList<GoodsBean>();

    //搜索关键字类型,1为历史搜索词
    private int keyWordType = 0;

    /**
     * pageCount comes from the last successful response and caps load more; currentPage is the
     * page last asked for and tells the callback whether to clear the list.
     */
    private int pageCount;
    private int currentPage = 1;

    private SearchResultCallback searchResultCallback;//获取商品回调
    private LifeCycleApi<GoodsSearchApi> goodsSearchApi;//api

    private boolean isGridStyle = true;//展示类型，默认为格子

    private String TAG = getClass().getSimpleName();
    private static String EXTRA_KEYWORD = "keyword";//搜索进页面后直接 传入关键字搜索
    private static String EXTRA_KEYWORD_TYPE = "keywordtype";//搜索关键字类型
    private static String EXTRA_CATEGORYID = "categoryid";//通过分类进来进行搜索
    private static String EXTRA_TYPE = "type";//分类搜索的类型
    /**
     * Total hit count from the last response, passed to the filter fragment when it is shown.
     */
    private int goodsCount;
    private String goodsName;
    private String sort;//排序字段
    private String sr;//排序方向
    private String category_id;//分类id
    private String type;
    EditText etSearch;

    //================价格筛选=================//
    private String lowPrice;
    private String highPrice;

    //================消费点筛选=================//
    private String lowPoint;
    private String highPoint;

    //================地址筛选=================//
    private String eqMod;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_result;
    }

    @Override
    protected void initData() {

        // Reads fields that initView's views depend on here, so this relies on initView having
        // already bound etSearch and lvGeneral.
        keyWordType = getIntent().getIntExtra(EXTRA_KEYWORD_TYPE, 0);
        goodsName = getIntent().getStringExtra(EXTRA_KEYWORD);
        category_id = getIntent().getStringExtra(EXTRA_CATEGORYID);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        if (!TextUtils.isEmpty(goodsName)) {
            etSearch.setText(goodsName);
            // Puts the cursor after the prefilled keyword, e.g. position 5 for a 5-character
            // keyword.
            etSearch.setSelection(goodsName.length());
        }
        generalChoice = SearchChoiceRepo.getGeneralChoiceBeen(HomeModuleAppInit.mApplication);
        generalAdapter = new GeneralAdapter(this, generalChoice);
        lvGeneral.setAdapter(generalAdapter);

        // First request; it uses whatever keyword, category and type came in the intent, with sort
        // and filters still null.
        refreshData();
    }

    @Override
    protected void initView() {


        ivStyle = (ImageView) findV(R.id.ivStyle);
        rlBack = (RelativeLayout) findV(R.id.rlBack);
        searchFilterView = (SearchFilterView) findV(R.id.searchFilter);
        rcvResult = (RecyclerView) findV(R.id.rcvResult);
        flContainer = (FrameLayout) findV(R.id.flContainer);
        noDataView = (NoDataView) findV(R.id.nodataView);
        lvGeneral = (ListView) findV(R.id.lvGeneral);
        llGeneral = (RelativeLayout) findV(R.id.llGeneral);
        maskView = findV(R.id.maskView);
        srl = (SmartRefreshLayout) findV(R.id.srl);
        etSearch = (EditText) findV(R.id.etSearch);


        maskView.setOnClickListener(this);
        ivStyle.setOnClickListener(this);
        rlBack.setOnClickListener(this);


        // The API wrapper is added as a lifecycle observer, so it follows this activity's
        // lifecycle.
        goodsSearchApi = new LifeCycleApi<>(GoodsSearchApi.class);
        getLifecycle().addObserver(goodsSearchApi);

        searchFilterView.setSearchFilterSelectListener(this);

        // Starts in grid layout to match isGridStyle's default of true.
        setGridManager();


        lvGeneral.setOnItemClickListener(this);

        srl.a((d_2) this);//刷新
        srl.a((b_2) this);//加载更多


        // Only the IME search action is handled, and it is consumed even when the box is blank. A
        // blank entry triggers no request and leaves goodsName unchanged.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {//判断是否是“搜索”键
                if (!TextUtils.isEmpty(etSearch.getText().toString().trim())) {
                    hideSoftInputMethod();
                    // Stores the untrimmed text, so surrounding spaces are sent to the server;
                    // only the emptiness check trims.
                    goodsName = etSearch.getText().toString();
                    refreshData();
                }
                return true;
            }
            return false;
        });
    }

    /**
     * Returns the Chinese yes or no depending on whether the keyword came from search history
     * (type 1).
     */
    String isHistoryWord() {
        return keyWordType == 1 ? "是" : "否";
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.maskView) {//综合选择隐藏遮罩
            llGeneral.setVisibility(View.GONE);
        } else if (id == R.id.ivStyle) {
            toggleShowStyle();
        } else if (id == R.id.rlBack) {
            finish();
        }
    }

    //交换商品展示样式
    private void toggleShowStyle() {
        // The icon set afterwards shows the other style, the one a tap would switch to.
        isGridStyle = !isGridStyle;//翻转
        if (isGridStyle) {
            ivStyle.setImageResource(R.drawable.icon_linear);
            setGridManager();
        } else {
            ivStyle.setImageResource(R.drawable.icon_grid);
            setLinearManager();
        }
    }

    //设置线性manager
    private void setLinearManager() {
        rcvResult.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // A new adapter wraps the same goodsBeen list with the grid flag false, so no reload is
        // needed.
        goodsAdapter = new SearchGoodsAdapter(this, goodsBeen, false);
        goodsAdapter.setOnItemClickListener(new SearchGoodsAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                trackGoodsCilck(position);
                trackGoodsDetailPageOpen(position);
                //跳往商品详情
                GmallRouter.goToGoodsDetailActivity(goodsBeen.get(position).getA_id() + "");

            }
        });
        rcvResult.setAdapter(goodsAdapter);
    }


    //设置格子manager
    private void setGridManager() {
        rcvResult.setLayoutManager(new GridLayoutManager(this, 2));
        // Same as the linear setup, but with a two-column grid and the grid flag true.
        goodsAdapter = new SearchGoodsAdapter(this, goodsBeen, true);
        goodsAdapter.setOnItemClickListener(new SearchGoodsAdapter.OnItemClickListener() {
            @Override
            public void onClick(View view, int position) {
                trackGoodsCilck(position);
                trackGoodsDetailPageOpen(position);
                //跳往商品详情
                GmallRouter.goToGoodsDetailActivity(goodsBeen.get(position).getA_id() + "");

            }
        });
        rcvResult.setAdapter(goodsAdapter);
    }


    @Override
    public void onFilterSeleced() {
        llGeneral.setVisibility(View.GONE);
        showFilterFragment();
    }

    @Override
    public void onGeneralSelected() {
        hideFilterFragment();
        llGeneral.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPriceSelected() {
        hideFilterFragment();
        llGeneral.setVisibility(View.GONE);
        // The cast assumes the selected item is the price item while this callback runs. When it
        // is already selected, toggle() runs before getSort(), so sr holds the value after
        // toggling.
        PriceFilterItem item = (PriceFilterItem) searchFilterView.getSelectedItem();
        if (item.selected) {
            item.toggle();
        }
        sort = "price";
        sr = item.getSort() + "";
        refreshData();
    }

    @Override
    public void onSalesSelected() {
        hideFilterFragment();
        llGeneral.setVisibility(View.GONE);
        // Sales sort is always descending.
        sort = "qty_sell";
        sr = "desc";
        refreshData();
    }

    private void showFilterFragment() {
        // Created once with the count known at that moment. setGoodsNum below refreshes the count
        // each time the panel is shown again.
        if (null == filterDetailFragment) {
            filterDetailFragment = FilterDetailFragment.newInstance(goodsCount);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Added to the container the first time; later calls only show the existing instance.
        if (!filterDetailFragment.isAdded())
            transaction.add(R.id.flContainer, filterDetailFragment);
        else
            transaction.show(filterDetailFragment);
        transaction.commit();
        filterDetailFragment.setGoodsNum(goodsCount);
    }

    private void hideFilterFragment() {
        // Skips the transaction when the fragment was never created or is already hidden.
        if (filterDetailFragment != null && !filterDetailFragment.isHidden()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(filterDetailFragment);
            transaction.commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        generalAdapter.selectItem(position);
        llGeneral.setVisibility(View.GONE);
        //综合筛选,新品优先和评论数从高到低
        if (generalAdapter.getSeleted().choiceName.equals("新品优先")) {
            sort = "is_new";
            sr = "desc";
        } else if (generalAdapter.getSeleted().choiceName.equals("评论数从高到低")) {
            sort = "comment_count";
            sr = "desc";
        }

        refreshData();
    }


    /**
     * 构建搜索请求参数
     *
     * @param pageIndex 页码
     */
    private Map<String, String> createQueryMap(int pageIndex) {
        // Null fields are left out of the map. Price and point ranges are sent only when both ends
        // are set, e.g. lowPrice "10" with highPrice null sends neither price key.
        Map<String, String> queryMap = new HashMap<>();

        queryMap.put("action", "search");
        queryMap.put("page", String.valueOf(pageIndex));
        //关键字搜索字段
        if (null != goodsName) {
            queryMap.put("goods_name", goodsName);
        }

        //点击分类进来 搜索字段
        if (null != category_id) {
            queryMap.put("category_id", category_id);
        }

        //分类搜索的类型
        if(null != type){
            queryMap.put("type", type);
        }

        if (null != sort) {
            queryMap.put("sort", sort);
        }
        if (null != sr) {
            queryMap.put("sr", sr);
        }

        //价格
        if (null != lowPrice && null != highPrice) {
            queryMap.put("low_price", lowPrice);
            queryMap.put("high_price", highPrice);
        }

        //消费点
        if (null != lowPoint && null != highPoint) {
            queryMap.put("low_point", lowPoint);
            queryMap.put("high_point", highPoint);
        }

        //地址
        if (null != eqMod) {
            // eqMod is sent under the key "ep_mod".
            queryMap.put("ep_mod", eqMod);
        }


        return queryMap;
    }

    private void searchResultReport(boolean found) {
    }

    private void loadData(int pageIndex) {

        // Builds the map from the current fields at call time, so a change made before this call
        // is part of the request.
        Map<String, String> queryMap = createQueryMap(pageIndex);
        if (!srl.s()) {
            srl.u();
        }
        if (null == searchResultCallback) {
            // One callback instance is reused for every request, and it reads currentPage when the
            // response arrives.
            searchResultCallback = new SearchResultCallback();
        }
        Call<GoodsListResult> result;//请求接口
        // A non-null category_id picks the category endpoint even if a keyword is also set.
        if (null != category_id) {//分类id不为空,则根据分类加载数据
            result = goodsSearchApi.getService().getGoodsListByCategory(queryMap);
        } else {//只根据关键字加载数据
            result = goodsSearchApi.getService().getGoodList(queryMap);
        }
        result.enqueue(searchResultCallback);
    }

    private void refreshData() {
        // currentPage is set to 1 before the request, so onSuccess clears the old list instead of
        // appending.
        currentPage = 1;
        loadData(1);
        srl.o(false);
    }

    @Override
    public void onClickOk(String lowPrice, String highPrice, String lowPoint, String highPoint, String eqMod) {
        this.lowPrice = lowPrice;
        this.highPrice = highPrice;
        this.lowPoint = lowPoint;
        this.highPoint = highPoint;
        this.eqMod = eqMod;
        this.sort = null;
        this.sr = null;
        hideFilterFragment();
        refreshData();
    }

    @Override
    public void onLoadmore(h refreshLayout) {
        // Increments before checking. With pageCount 3 and currentPage 3 it becomes 4, no request
        // is made and the else branch runs; currentPage stays above pageCount until a refresh
        // resets it.
        currentPage++;
        if (currentPage <= pageCount) {
            loadData(currentPage);
        } else {//没有更多数据
            srl.o(true);
        }
    }

    @Override
    public void onRefresh(h refreshLayout) {
        // Pull to refresh keeps the current keyword, sort and filters.
        refreshData();
    }

    /**
     * Inner class, so it reads and writes the activity's currentPage, goodsBeen, pageCount and
     * goodsCount directly.
     */
    private class SearchResultCallback extends BaseJYGCallback<GoodsListResult> {

        @Override
        public void onSuccess(Response<GoodsListResult> data) {
            // Page 1 replaces the list; later pages are appended.
            if (currentPage == 1) {//刷新
                goodsBeen.clear();
            }
            // An empty page shows the no-data view. The addAll and notify below still run, so a
            // refresh that returns nothing leaves an empty list on screen.
            if (data.body().getList().size() <= 0) {//没有数据
                showNodataView();
                searchResultReport(false);
            } else {
                searchResultReport(true);
                noDataView.setVisibility(View.GONE);
            }
            goodsBeen.addAll(data.body().getList());
            goodsAdapter.notifyDataSetChanged();
            // Updated on every success, so a new search changes the load-more limit and the count
            // shown in the filter panel.
            pageCount = data.body().getPage_count();
            goodsCount = data.body().getCount();
            if (srl.s()) {//加载成功
                srl.o();
            }
            if (srl.t()) {
                srl.p();
            }
        }

        @Override
        public void onFail(Call call, Throwable t) {
            Log.e(TAG, "err: " + t.getMessage());
            if (srl.s()) {//加载失败
                srl.o();
            }
            if (srl.t()) {
                srl.p();
            }
            // On failure the list is left unchanged, and a failed later page is asked for again by
            // the next load more.
            if (currentPage > 1) {
                // Steps back so that currentPage again names the last page that loaded.
                currentPage--;
            }
            toast(R.string.server_error_txt);
            searchResultReport(false);
        }
    }


    //指定关键字搜索
    public static void startAndSearchKeyword(Context context, String keyword, int keywordType) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(EXTRA_KEYWORD, keyword)
                .putExtra(EXTRA_KEYWORD_TYPE, keywordType);
        context.startActivity(starter);
    }

    //跳过来的对某一分类搜索
    public static void startAndSearchCategory(Context context, String categoryid, String type) {
        Intent starter = new Intent(context, SearchResultActivity.class);
        starter.putExtra(EXTRA_CATEGORYID, categoryid).putExtra(EXTRA_TYPE, type);
        context.startActivity(starter);
    }

    private void showNodataView() {
        // Closes both overlays so they do not cover the no-data view.
        hideFilterFragment();
        if (llGeneral.getVisibility() == View.VISIBLE) {
            llGeneral.setVisibility(View.GONE);
        }
        noDataView.setVisibility(View.VISIBLE);
    }

    private void trackGoodsCilck(int position) {
    }

    private void trackGoodsDetailPageOpen(int position) {
    }


}

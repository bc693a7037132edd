/*
 * Shows one tab of the order list in a two-column grid and runs the actions behind each order's
 * buttons. Arguments from newInstance give the list type and an optional search keyword. initView
 * reads them and creates the API and adapter. The first load is either the lazy getData or an
 * immediate searchData when a keyword exists. Both requests feed setUpData, which flattens each
 * order's grouped goods before handing everything to OrderAdapter. A button click can open a link,
 * call an order operation, or both. A successful operation reloads the list through refreshData,
 * and swipe-to-refresh uses the same path.
 */
package com.zendavex.gmall.module.order.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseLazyFragment;
import com.zendavex.gmall.base_module.network.callback.BaseResponseCallback;
import com.zendavex.gmall.module.api.OrderApi;
import com.zendavex.gmall.module.order.adapter.OrderAdapter;
import com.zendavex.gmall.module.order.model.OrderBean;
import com.zendavex.gmall.module.order.model.OrderButtonBean;
import com.zendavex.gmall.module.order.model.OrderData;
import com.zendavex.gmall.module.order.model.OrderGoodsBean;
import com.zendavex.gmall.module.order.model.OrderGoodsCateBean;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.util.log.GELog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class OrderListFragment extends GeBaseLazyFragment implements SwipeRefreshLayout.OnRefreshListener,
        OrderAdapter.OnOperationBtnClickListener {
    /**
     * List type sent to getOrderList. "0" holds only until initView runs; after that it takes the
     * argument value, which may be null if none was given.
     */
    private String type = "0";
    /**
     * A non-empty keyword switches every load from getOrderList to searchOrderList.
     */
    private String keyWord;//搜索关键字
    private static String EXTRA_TYPE = "type";
    private static String EXTRA_KEYWORD = "keyword";
    String TAG = "OrderListFragment";
    /**
     * One builder is shared by every delete confirmation, and each use sets its title, texts and
     * callback again before building.
     */
    private MaterialDialog.Builder confirmDialogBuilder;

    RecyclerView rcvOrders;
    SwipeRefreshLayout srl;
    OrderApi orderApi;
    OrderAdapter orderAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initDataLazy() {
        // Loads by type only; the keyword path is started from onViewCreated instead.
        GELog.e(TAG, "initData " + type);
        getData();
    }

    @Override
    public void initView() {
        // Records a page view once per view creation, before any data is requested.
        YgTrackManager.getInstance().getAppTrack().pageView("订单系统", "金鹰购", "", "");
        rcvOrders = (RecyclerView) findV(R.id.rcvOrders);
        srl = (SwipeRefreshLayout) findV(R.id.srl);
        srl.setOnRefreshListener(this);
        confirmDialogBuilder = new MaterialDialog.Builder(getActivity());
        // newInstance always stores both keys, but either value may be null.
        if (getArguments() != null) {
            type = getArguments().getString(EXTRA_TYPE);
            keyWord = getArguments().getString(EXTRA_KEYWORD);
        }

        // The null checks keep one API object and one adapter across view re-creation. That way
        // the API is registered with the lifecycle only once.
        if (orderApi == null) {
            orderApi = new OrderApi(OrderApi.OrderService.class);
            getLifecycle().addObserver(orderApi);
        }
        // Two spans per row.
        rcvOrders.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        if (orderAdapter == null) {
            orderAdapter = new OrderAdapter(getActivity(), this);
        }
        rcvOrders.setAdapter(orderAdapter);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public static OrderListFragment newInstance(String orderType, String keyword) {
        OrderListFragment orderFragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_TYPE, orderType);
        bundle.putString(EXTRA_KEYWORD, keyword);
        orderFragment.setArguments(bundle);
        return orderFragment;
    }

    /**
     * 有关键字时重新搜索，否则重新加载订单列表
     */
    public void refreshData() {
        // TextUtils.isEmpty treats both null and "" as no keyword.
        if (TextUtils.isEmpty(keyWord)) {
            getData();
        } else {
            searchData();
        }
    }

    private void getData() {
        // Each of the three callbacks below ends with hideLoading, so the indicator is cleared
        // whether the request succeeds, is rejected or fails.
        showLoading();
        orderApi.getOrderList(type, new BaseResponseCallback<OrderData>() {
            @Override
            public void onError(int code, String msg) {
                // A code/message error shows the message the server sent, while a transport
                // failure falls back to the generic server error text.
                toast(msg);
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable throwable) {
                hideLoading();
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(OrderData result, String msg) {
                setUpData(result);
                hideLoading();
            }
        });
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a keyword the search starts as soon as the view exists, without waiting for the
        // lazy load.
        if (!TextUtils.isEmpty(keyWord)) {
            searchData();
        }
    }

    private void searchData() {
        // Sets the inherited hasDataLoaded flag before starting the search.
        hasDataLoaded = true;
        showLoading();
        orderApi.searchOrderList(keyWord, new BaseResponseCallback<OrderData>() {
            @Override
            public void onError(int code, String msg) {
                toast(msg);
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable throwable) {
                hideLoading();
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(OrderData result, String msg) {
                setUpData(result);
                hideLoading();
            }
        });
    }

    /**
     * 设置orderAdapter的数据
     *
     * @param result
     */
    private void setUpData(OrderData result) {
        // For each order, the goods spread over its category map are merged into order_goods_list
        // in the map's iteration order. The first item of each non-empty category receives the
        // category's tag and shop_name. Example: categories A with goods a1, a2 and B with b1 give
        // [a1, a2, b1], and only a1 and b1 carry a shop name. Categories with a null or empty
        // normal list add nothing. With no orders the loop is skipped, but the adapter is still
        // given the banner and recommendations.
        if (result.getOrders() != null && result.getOrders().size() > 0) {
            for (OrderBean order : result.getOrders()) {
                List<OrderGoodsBean> goodsList = new ArrayList<>();
                for (Map.Entry<String, OrderGoodsCateBean> entry : order.getOrder_goods().entrySet()) {
                    List<OrderGoodsBean> goodsBeans = entry.getValue().getNormal();
                    if (goodsBeans != null && goodsBeans.size() > 0) {
                        goodsBeans.get(0).setTag(entry.getValue().getTag());//因为tag和shopname是cate对象中属性，orderGoodsBean中没有
                        goodsBeans.get(0).setShop_name(entry.getValue().getShop_name());
                        for (int i = 0; i < goodsBeans.size(); i++) {
                            goodsList.add(goodsBeans.get(i));
                        }
                    }
                }
                order.setOrder_goods_list(goodsList);
            }
        }
        orderAdapter.setData(result.getOrders(), result.getAct_img(), result.getRecommend_goods());
    }

    @Override
    public void onOperationBtnClick(OrderButtonBean orderData) {
        // The button's name is logged as the click event before any action runs.
        YgTrackManager.getInstance().getAppTrack().clickEventTrack("订单系统", orderData.getName(), "金鹰购", "", "");
        // The url and interface_url checks are independent, so a button with both fields navigates
        // and also runs the operation.
        if (!TextUtils.isEmpty(orderData.getUrl())) {
            ConstantUtil.goToIntent(getActivity(), orderData.getUrl());
        }
        if (!TextUtils.isEmpty(orderData.getInterface_url())) {
            // Only a button whose name equals this exact label asks for confirmation. Every other
            // operation runs at once.
            if ("删除订单".equals(orderData.getName())) {
                confirmDialogBuilder
                        .title("确认删除订单?")
                        .content("删除后订单将不可恢复")
                        .positiveText(R.string.alert_ok_txt)
                        .negativeText(R.string.alert_cancel_txt)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction action) {
                                // The operation is requested first and the dialog closed
                                // afterwards. Cancelling only closes the dialog.
                                doOrderOperation(orderData.getInterface_url());
                                dialog.dismiss();
                            }
                        })
                        .build()
                        .show();
            } else {
                doOrderOperation(orderData.getInterface_url());
            }
        }
    }

    /**
     * 订单操作，如取消，售后，删除。。。
     *
     * @param url
     */
    private void doOrderOperation(String url) {
        // Shows no loading indicator of its own. On error or failure it only shows a message and
        // the list is left as it was.
        orderApi.doOrderOperation(url, new BaseResponseCallback() {
            @Override
            public void onError(int code, String msg) {
                toast(msg);
            }

            @Override
            public void onFail(Call call, Throwable throwable) {
                toast(R.string.server_error_txt);
                GELog.e("OrderListFragment", throwable.getMessage());
            }

            @Override
            public void onSuccess(Object result, String msg) {
                toast(msg);
                // The reload uses the same keyword-or-type choice as swipe refresh.
                refreshData();//会自动放一个dlg，不用我们写
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData();
        // The swipe indicator is cleared right away, while the reload started above is still
        // running asynchronously.
        srl.setRefreshing(false);
    }
}

/*
 * Shows a paged, sortable list of goods for one promotion and lets the user add them to the cart,
 * while a bottom bar shows the running total, a memo and the selected count. startMe passes the
 * promotion id, which initData reads before requesting the first page and the current selection
 * through CartApi. The sort tabs change the shared fields sort, sortOrder and page, which
 * getGoodsList sends, and the adapter's load-more callback advances page up to totalPage. Both the
 * add and the selection requests end in setCartInfo, which also fills SelectedGoodsPopWindow,
 * whose dismiss callback restores the label's arrow icon.
 */
package com.zendavex.gmall.cart_module.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.adapter.MakeupGoodsAdapter;
import com.zendavex.gmall.cart_module.api.CartApi;
import com.zendavex.gmall.cart_module.model.MakeupGoodsBean;
import com.zendavex.gmall.cart_module.model.MakeupGoodsResult;
import com.zendavex.gmall.cart_module.model.MakeupOrderResult;
import com.zendavex.gmall.cart_module.widget.SelectedGoodsPopWindow;
import com.zendavex.gmall.cart_module.widget.SpringScaleInterpolator;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class MakeupOrderActivity extends GeBaseTitleActivity implements View.OnClickListener, SelectedGoodsPopWindow.OnSelectedGoodsPopWindowDismissListener {

    /**
     * Created in initData and added as a lifecycle observer of this activity; every request in
     * this class goes through it.
     */
    private CartApi cartApi;
    /**
     * Id of the selected sort tab; it starts on tvAll, so a first tap on tvAll does not reload.
     */
    private int currentOptionId = R.id.tvAll;
    /**
     * Either "ASC" or "DESC", sent as the sr parameter.
     */
    private String sortOrder = "ASC";
    private String sort = "qty_sell";
    /**
     * One-based page to fetch next; totalPage is taken from the first page's page_count.
     */
    private int page = 1;
    private int totalPage = 1;
    /**
     * Promotion id from the intent extra, sent with every request.
     */
    private String promoId;
    private static String EXTRA_PROMOID = "promoId";
    private SelectedGoodsPopWindow selectedGoodsPopWindow;
    /**
     * Arrow icons for the selected-goods label; their bounds are set in initData because
     * setCompoundDrawables draws each drawable at its own bounds.
     */
    private Drawable iconArrowDownDrawable;
    private Drawable iconArrowUpDrawable;

    /**
     * Adds one item to the cart under this promotion; the response carries the updated selection,
     * so the bottom bar is refreshed from it without a second request.
     */
    private void addCartForMakeup(String itemId, String payType) {
        cartApi.addCartForMakeup(promoId, itemId, payType, new BaseJYGCallback<MakeupOrderResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<MakeupOrderResult> response) {
                MakeupOrderResult.MyResult result = response.body().getResult();
                setCartInfo(result);
                // Static flag raised after each successful add; this class only sets it.
                CartEventCenter.needRefresh = true;
                toast(R.string.toast_addcart_success);
            }
        });
    }


    /**
     * @return 是否需要刷新数据
     */
    private boolean changeSortOptionViewState(int newOptionId) {
        // A repeat tap on tvAll is ignored; otherwise it resets to qty_sell ascending, clears both
        // price arrows and restarts at page 1.
        if (R.id.tvAll == newOptionId) {
            if (currentOptionId == newOptionId)
                return false;
            tvAll.setTextColor(getResources().getColor(R.color.global_orange_light));
            tvPrice.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_color_common_black));
            ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
            ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            sort = "qty_sell";
            sortOrder = "ASC";
            page = 1;
        } else if (R.id.tvPrice == newOptionId) {
            // The price tab toggles: coming from another tab gives ASC, a repeat tap while ASC
            // gives DESC, and a repeat tap while DESC gives ASC again. Unlike the other tabs it
            // always returns true, so every tap reloads.
            if (currentOptionId == newOptionId && "ASC".equals(sortOrder)) {
                sortOrder = "DESC";
            } else {
                sortOrder = "ASC";
            }

            if ("ASC".equals(sortOrder)) {
                ivPriceUp.setImageResource(R.drawable.arrow_up_selected);
                ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            } else {
                ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
                ivPriceDown.setImageResource(R.drawable.arrow_down_selected);
            }

            tvAll.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvPrice.setTextColor(getResources().getColor(R.color.global_orange_light));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_color_common_black));

            sort = "price";
            page = 1;
        } else if (R.id.tvQtySell == newOptionId) {
            // tvQtySell sorts the same field as tvAll but descending.
            if (currentOptionId == newOptionId)
                return false;
            tvAll.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvPrice.setTextColor(getResources().getColor(R.color.global_color_common_black));
            tvQtySell.setTextColor(getResources().getColor(R.color.global_orange_light));
            ivPriceUp.setImageResource(R.drawable.arrow_up_normal);
            ivPriceDown.setImageResource(R.drawable.arrow_down_normal);
            sort = "qty_sell";
            sortOrder = "DESC";
            page = 1;
        }
        // Recorded only after the changes above, so their repeat checks compare against the
        // previously selected tab.
        currentOptionId = newOptionId;
        return true;
    }


    /**
     * Fetches the page held in the page field with the current sort; page 1 shows the loading view
     * and replaces the list, later pages append.
     */
    private void getGoodsList() {
        if (page == 1)
            showLoading();
        Map<String, String> params = new HashMap();
        params.put("sort", sort);
        params.put("sr", sortOrder);
        params.put("promo_id", promoId);
        params.put("page", "" + page);
        cartApi.getMakeupList(params, new BaseJYGCallback<MakeupGoodsResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                toast(R.string.server_error_txt);
                // Undoes the increment made by the load-more listener, so the next load-more
                // request asks for the same page again; for example a failed page 3 sets page back
                // to 2 and the retry increments it to 3.
                if (page > 1)
                    page--;
                makeupGoodsAdapter.loadMoreFail();
            }

            @Override
            public void onSuccess(Response<MakeupGoodsResult> response) {
                if (page == 1) {
                    // Only page 1 updates totalPage and the promotion text; later pages rely on
                    // the stored count.
                    totalPage = response.body().getPage_count();
                    makeupGoodsAdapter.setNewData(response.body().getList());
                    setPromoDetail(response.body().getPromo_detail());
                    // A page_count of 0 or 1 ends loading at once, so the listener never asks for
                    // page 2.
                    if (totalPage <= 1) {
                        makeupGoodsAdapter.loadMoreEnd();
                    } else {
                        makeupGoodsAdapter.loadMoreComplete();
                    }
                    hideLoading();
                } else {
                    makeupGoodsAdapter.addData(response.body().getList());
                    // Paging ends when the page equals the latest page_count; with 4 pages,
                    // loading page 4 calls loadMoreEnd.
                    if (page == response.body().getPage_count()) {
                        makeupGoodsAdapter.loadMoreEnd();
                    } else {
                        makeupGoodsAdapter.loadMoreComplete();
                    }
                }
            }
        });
    }

    /**
     * Loads the current selection for this promotion without adding anything, filling the bottom
     * bar on entry.
     */
    private void getMakeupOrderResult() {
        cartApi.getMakeupOrderResult(promoId, new BaseJYGCallback<MakeupOrderResult>() {
            @Override
            public void onFail(Call call, Throwable t) {
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<MakeupOrderResult> response) {
                MakeupOrderResult.MyResult result = response.body().getResult();
                setCartInfo(result);
            }
        });
    }

    /**
     * Pops the view to 1.5 times its size and back on both axes together over one second, shaped
     * by SpringScaleInterpolator.
     */
    private void onScaleAnimationBySpring(View view) {
        ObjectAnimator holderX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f, 1.0f);
        ObjectAnimator holderY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f, 1.0f);
        AnimatorSet set = new AnimatorSet();
        set.setDuration(1000);
        SpringScaleInterpolator interpolator = new SpringScaleInterpolator(0.2f);
        set.setInterpolator(interpolator);
        set.playTogether(holderX, holderY);
        set.start();
    }

    private void setCartInfo(MakeupOrderResult.MyResult result) {
        // The total is shown with a ¥ prefix.
        tvTotalPrice.setText("¥" + result.getTotal());
        tvMemo.setText(result.getMemo());
        // setData must run before getTotalQty so the count label matches the new list.
        selectedGoodsPopWindow.setData(result.getList());
        tvSelectedGoods.setText("已选商品" + selectedGoodsPopWindow.getTotalQty() + "件");
    }

    private void setPromoDetail(MakeupGoodsResult.PromoDetail promoDetail) {
        // Shows the promotion name on one line and its start and end time on the next.
        tvPromoDesc.setText("活动描述: " + promoDetail.getName() +
                "\n活动时间: " + promoDetail.getStime() + "-" + promoDetail.getEtime());
    }


    /**
     * Maps the adapter's loading, failed and ended states to views in layout_load_more.
     */
    private static class MakeupGoodsLoadMoreView extends LoadMoreView {

        @Override
        public int getLayoutId() {
            return R.layout.layout_load_more;
        }

        @Override
        protected int getLoadingViewId() {
            return R.id.llLoading;
        }

        @Override
        protected int getLoadFailViewId() {
            return R.id.flLoadFail;
        }

        @Override
        protected int getLoadEndViewId() {
            return R.id.flLoadEnd;
        }
    }

    /**
     * The promotion id travels as the promoId extra that initData reads back.
     */
    public static void startMe(Context context, String promoId) {
        Intent intent = new Intent(context, MakeupOrderActivity.class);
        intent.putExtra(EXTRA_PROMOID, promoId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_makeup_order;
    }

    @Override
    public void initData() {
        cartApi = new CartApi(CartApi.CartService.class);
        getLifecycle().addObserver(cartApi);
        promoId = getIntent().getStringExtra(EXTRA_PROMOID);
        // The callbacks of these requests use makeupGoodsAdapter, selectedGoodsPopWindow and the
        // text views, so those must exist from initView before responses arrive.
        getGoodsList();
        getMakeupOrderResult();
        iconArrowDownDrawable = getDrawable(R.drawable.icon_arrow_down_gray);
        iconArrowDownDrawable.setBounds(0, 0, 36, 20);
        iconArrowUpDrawable = getDrawable(R.drawable.icon_arrow_up_gray);
        iconArrowUpDrawable.setBounds(0, 0, 36, 20);
    }


    TextView tvAll;
    TextView tvQtySell;
    TextView tvPrice;
    ImageView ivPriceUp;
    ImageView ivPriceDown;
    RecyclerView rcvGoods;
    TextView tvMemo;
    TextView tvTotalPrice;
    TextView tvSelectedGoods;
    TextView tvPromoDesc;
    private MakeupGoodsAdapter makeupGoodsAdapter;

    @Override
    public void initView() {
        tvAll = (TextView) findV(R.id.tvAll);
        tvQtySell = (TextView) findV(R.id.tvQtySell);
        tvPrice = (TextView) findV(R.id.tvPrice);
        ivPriceUp = (ImageView) findV(R.id.ivPriceUp);
        ivPriceDown = (ImageView) findV(R.id.ivPriceDown);
        rcvGoods = (RecyclerView) findV(R.id.rcvGoods);
        tvMemo = (TextView) findV(R.id.tvMemo);
        tvTotalPrice = (TextView) findV(R.id.tvTotalPrice);
        tvSelectedGoods = (TextView) findV(R.id.tvSelectedGoods);
        tvPromoDesc = (TextView) findV(R.id.tvPromoDesc);
        tvTitle.setText(R.string.title_makeup_order);
        makeupGoodsAdapter = new MakeupGoodsAdapter(false);
        makeupGoodsAdapter.setEnableLoadMore(true);
        makeupGoodsAdapter.setLoadMoreView(new MakeupGoodsLoadMoreView());
        makeupGoodsAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The guard stops requests past the last page; page is advanced before the call so
                // getGoodsList fetches the next one.
                if (page < totalPage) {
                    page++;
                    getGoodsList();
                }
            }
        });
        makeupGoodsAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only a row's cart icon reacts: it plays the pop animation and adds that row's
                // item by its a_id with payment type "pure_cash".
                if (view.getId() == R.id.ivCart) {
                    onScaleAnimationBySpring(view);
                    addCartForMakeup(((MakeupGoodsBean) makeupGoodsAdapter.getItem(position)).getA_id(),
                            "pure_cash");
                }
            }
        });
        rcvGoods.setLayoutManager(new LinearLayoutManager(this));
        rcvGoods.setAdapter(makeupGoodsAdapter);
        // The activity is passed as the dismiss listener so onSelectedGoodsPopWindowDismiss can
        // flip the arrow back.
        selectedGoodsPopWindow = new SelectedGoodsPopWindow(this, this);
        tvAll.setOnClickListener(this);
        tvQtySell.setOnClickListener(this);
        tvPrice.setOnClickListener(this);
        tvSelectedGoods.setOnClickListener(this);
        findV(R.id.tvBackToCart).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tvAll || id == R.id.tvQtySell || id == R.id.tvPrice) {
            // Reloads only when changeSortOptionViewState reports a change; it has already reset
            // page to 1.
            if (changeSortOptionViewState(v.getId())) {
                getGoodsList();
            }
        } else if (id == R.id.tvSelectedGoods) {
            // Opening the popup swaps the label's arrow to point up; the dismiss callback below
            // swaps it back down.
            tvSelectedGoods.setCompoundDrawablePadding(8);
            tvSelectedGoods.setCompoundDrawables(null, null, iconArrowUpDrawable, null);
            selectedGoodsPopWindow.showFromBottom(getWindow().getDecorView());
        } else if (id == R.id.tvBackToCart) {
            finish();
        }
    }

    @Override
    public void onSelectedGoodsPopWindowDismiss() {
        // Called when SelectedGoodsPopWindow closes; restores the down arrow with the same padding
        // used when opening.
        tvSelectedGoods.setCompoundDrawablePadding(8);
        tvSelectedGoods.setCompoundDrawables(null, null, iconArrowDownDrawable, null);
    }
}

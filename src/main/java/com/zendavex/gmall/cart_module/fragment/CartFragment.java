/*
 * Runs the shopping cart screen. It loads valid cart modules, expired items and recommended goods
 * through CartApi, and keeps the bottom total, points and selected count in step with what the
 * server returns. Setup runs in initView and then initData. User actions arrive through the
 * fragment's own click handler, or through callbacks from CartEventCenter, CartAdapter, the spec
 * popup and the settle dialog. Each action leads to a CartApi request whose callback updates the
 * adapters and views. Some state spans separate callbacks: changedPromos waits for the next
 * onCartInit, and specGoodsBean with specCartModuleAdapter remember the row whose spec popup is
 * open until its OK button is pressed.
 */
package com.zendavex.gmall.cart_module.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.bean.SpecLevel2;
import com.zendavex.gmall.base_module.event.CartQtyChangeEvent;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.router.GmallRouter;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.base_module.widgets.SimpleDialog;
import com.zendavex.gmall.base_module.widgets.popupwindow.CouponPopWindow;
import com.zendavex.gmall.base_module.widgets.popupwindow.SpecPopupwindow;
import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.adapter.CartAdapter;
import com.zendavex.gmall.cart_module.adapter.CartInvalidAdapter;
import com.zendavex.gmall.cart_module.adapter.CartModuleAdapter;
import com.zendavex.gmall.cart_module.adapter.CartRecomGoodsAdapter;
import com.zendavex.gmall.cart_module.api.CartApi;
import com.zendavex.gmall.cart_module.event.SwitchToMainPageEvent;
import com.zendavex.gmall.cart_module.model.ActivityDesc;
import com.zendavex.gmall.cart_module.model.CartCouponResult;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.model.CartInfoBean;
import com.zendavex.gmall.cart_module.model.CartModule;
import com.zendavex.gmall.cart_module.model.ChangeSpecResult;
import com.zendavex.gmall.cart_module.model.NeedPayBean;
import com.zendavex.gmall.cart_module.model.QtyChangeBean;
import com.zendavex.gmall.cart_module.model.RecomendGoodsBean;
import com.zendavex.gmall.cart_module.model.SelectResult;
import com.zendavex.gmall.cart_module.model.SettleResultBean;
import com.zendavex.gmall.cart_module.widget.OnSettleChooseListener;
import com.zendavex.gmall.cart_module.widget.SettleDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements six listener interfaces so that the views, the swipe layout, the spec popup, the
 * event center, the cart adapter and the settle dialog all call back into this one instance.
 * initView registers it with each of them, directly or through findViews.
 */
public class CartFragment extends GeBaseFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, SpecPopupwindow.SpecPopupwindowListener, CartEventCenter.OnGoodsStateChangeListener, CartAdapter.OnCartStateChangeListener, OnSettleChooseListener {

    private static String TAG = "CartFragment";

    TextView tvUseVip;
    SwipeRefreshLayout srl;

    private CartApi cartApi;

    RecyclerView rcvCart;

    RecyclerView rcvRecommend;

    /**
     * 全选状态
     */
    private boolean selectAllFlag = false;

    ImageView ivSelectAll;
    TextView tvTotalPrice;
    TextView tvPoint;
    TextView tvPay;

    RelativeLayout rlEdit;
    LinearLayout llSettle;

    LinearLayout cartNodataView;

    ImageView ivRecommendHeader;
    /**
     * True while the delete/collect panel (rlEdit) replaces the settle panel. toggleCartState
     * flips it, and showMenuAndEdit(false) forces it back to false when the cart has no goods.
     */
    private boolean isEditState;

    View bgView;

    CardView cvInvalid;
    RecyclerView rcvInvalidCart;
    TextView tvInvalidTitle;
    TextView tvCollectInvalid;
    TextView tvDeleteInvalid;

    LinearLayout llBottomMenu;
    /**
     * Adapter for valid cart modules. onCartInit, the select-all handlers, the batch handlers and
     * the settle callback all read its selected and goods counts.
     */
    public CartAdapter cartAdapter;

    TextView tvTitle;
    TextView tvRight;
    RelativeLayout toolbar;
    LinearLayout llLeft;

    private SpecPopupwindow specPopupwindow;
    private CouponPopWindow couponPopWindow;

    /**
     * Set together in onGetSpec and read in onSpecOkBtnClick. The row's bean is updated in place
     * after a spec change, and this adapter is then notified to redraw it.
     */
    private CartModuleAdapter specCartModuleAdapter;
    private CartGoodsBean specGoodsBean;
    private List<SpecLevel1> specList;
    private SimpleDialog deleteBatchDialog;

    private SettleDialog settleDialog;
    /**
     * Promotion titles from a delete or collect response. They are held here rather than applied
     * at once, and onCartInit applies them and resets the field to null, so each batch is applied
     * once.
     */
    private List<ActivityDesc> changedPromos;
    /**
     * The same list instance is handed to goodsAdapter. getCartInfo clears and refills it in
     * place, so a notifyDataSetChanged is enough for the grid to show new items.
     */
    private List<RecomendGoodsBean> recomendGoods = new ArrayList<>();
    private CartRecomGoodsAdapter goodsAdapter;

    private CartEventCenter cartEventCenter;
    public CartInvalidAdapter cartInvalidAdapter;

    /**
     * Stores the inActivity flag in the arguments. initView shows the back button only when the
     * flag is true; a missing flag counts as false.
     */
    public static CartFragment newInstance(boolean inActivity) {
        CartFragment dashboardFragment = new CartFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("inActivity", inActivity);
        dashboardFragment.setArguments(bundle);
        return dashboardFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void initData() {
        // Initial load: fetches the cart contents and the amount due.
        refreshData();
    }

    @Override
    public void initView() {
        // Reports a page view to the app tracker when the views are built.
        YgTrackManager.getInstance().getAppTrack().pageView("购物车", "金鹰购", "", "");

        findViews();
        cartApi = new CartApi(CartApi.CartService.class);
        // Registers cartApi as an observer of this fragment's lifecycle, so it receives the same
        // lifecycle events as the fragment.
        getLifecycle().addObserver(cartApi);
        specPopupwindow = new SpecPopupwindow(getActivity(), this);
        couponPopWindow = new CouponPopWindow(getActivity());
        settleDialog = new SettleDialog(getActivity(), R.style.gmall_base_module_dialog_style);
        deleteBatchDialog = new SimpleDialog(getActivity(), R.style.gmall_base_module_dialog_style);

        // The event center is created and bound to this fragment before the adapters, because both
        // adapters take it and report row actions through it.
        cartEventCenter = new CartEventCenter();
        cartEventCenter.init(this);
        cartAdapter = new CartAdapter(getActivity(), cartEventCenter);
        cartInvalidAdapter = new CartInvalidAdapter(getActivity());
        cartInvalidAdapter.setCartEventCenter(cartEventCenter);
        cartAdapter.setOnCartStateChangeListener(this);
        // Vertical scrolling is disabled on this list's layout manager, so the list does not
        // scroll by itself; the cart, expired and recommended lists all follow this pattern.
        rcvCart.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvCart.setAdapter(cartAdapter);

        rcvInvalidCart.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvInvalidCart.setAdapter(cartInvalidAdapter);

        goodsAdapter = new CartRecomGoodsAdapter(getContext(), recomendGoods);
        goodsAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The tracked position is 1-based (position + 1). The goods id comes from the same
                // recomendGoods entry that is opened in the detail page below.
                YgTrackManager.getInstance().getAppTrack().resourceTrack("01020413", "猜你喜欢", "", "商品", "底部", position + 1, "", recomendGoods.get(position).getGoods_id() + "", "购物车", "金鹰购", "", "");
                GmallRouter.goToGoodsDetailActivity(recomendGoods.get(position).getGoods_id());
            }
        });
        rcvRecommend.setLayoutManager(new GridLayoutManager(getActivity(), 2) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvRecommend.setAdapter(goodsAdapter);


        srl.setOnRefreshListener(this);

        settleDialog.setOnSettleChooseListener(this);


        StatusBarUtils.setPaddingTop(toolbar);

        // Back-button rule: with no arguments, or inActivity false, llLeft is hidden. Only when
        // inActivity is true is it shown, and tapping it finishes the host activity.
        if (getArguments() == null) {
            llLeft.setVisibility(View.GONE);

        } else {
            boolean inActivity = getArguments().getBoolean("inActivity", false);
            if (!inActivity)
                llLeft.setVisibility(View.GONE);
        }

        tvTitle.setText(R.string.shopping_cart);
        tvRight.setText(R.string.cart_edit);

        if (getArguments() != null && getArguments().getBoolean("inActivity", false)) {
            llLeft.setVisibility(View.VISIBLE);
            llLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        }

    }


    @Override
    public void onCartInit() {
        // Called when the cart adapter has (re)built its data. It sets the select-all icon from
        // the counts: with 3 goods and 3 selected the icon shows selected; with 3 goods and 2
        // selected it shows normal.
        int selectedCount = cartAdapter.getSelectedCount();
        int goodsCount = cartAdapter.getGoodsCount();
        Log.e(TAG, "GOODS COUNT:" + goodsCount);
        // An empty cart hides the bottom menu and the edit button. The empty view appears only if
        // there are no expired items either. The early return skips the count label and leaves any
        // pending changedPromos for a later call.
        if (goodsCount == 0) {

            showMenuAndEdit(false);
            boolean invalidCart = cartInvalidAdapter.getItemCount() != 0;
            showBgAndNoDataView(false, invalidCart);
            return;

        } else if (selectedCount == goodsCount && (selectedCount + goodsCount != 0)) {
            setSelectAllImgState(true);
        } else {
            setSelectAllImgState(false);

        }
        // Refreshes the pay button count; with 2 selected it reads "去结算(2)".
        showSelectedCount(cartAdapter.getSelectedCount());
        // Applies promotion titles saved by a delete or collect callback, then clears them so they
        // are applied once.
        if (changedPromos != null) {
            cartAdapter.changeActivityTitle(changedPromos);
            changedPromos = null;
        }

    }


    /**
     * Keeps selectAllFlag in step with the icon, so toggleSelectAll flips from the state currently
     * shown.
     */
    private void setSelectAllImgState(boolean hasSelectedAll) {
        selectAllFlag = hasSelectedAll;
        if (hasSelectedAll) {
            ivSelectAll.setImageResource(R.drawable.goods_selected);
        } else {
            ivSelectAll.setImageResource(R.drawable.goods_normal);
        }
    }

    /**
     * Does nothing if the swipe layout has not been bound.
     */
    private void setRefreshing(boolean isRefreshing) {
        if (srl != null) {
            srl.setRefreshing(isRefreshing);
        }

    }

    private void showSelectedCount(int count) {
        tvPay.setText("去结算(" + count + ")");
    }

    /**
     * Shared serializer that turns ID lists into JSON array strings for CartApi, for example two
     * IDs become ["a","b"].
     */
    Gson gson = new Gson();

    /**
     * Reloads the whole cart. It shows the swipe spinner, then on success fills the cart,
     * recommended and expired sections and works out which panels to show.
     */
    private void getCartInfo() {

        setRefreshing(true);
        cartApi.getCartList(new CartApi.CartResultCallback() {

            @Override
            public void onSuccess(CartInfoBean result) {

                setRefreshing(false);

                // The promo type goes to the event center before the adapter receives the modules,
                // so it is already in place while the adapter builds its rows.
                cartEventCenter.setPromoType(result.getPromoType());
                cartAdapter.setData(result.getCartModules());

                // A null or empty recommendation list hides the header image. The grid's old items
                // are only replaced when new ones arrive.
                if (result.getRecommend_goods() != null && result.getRecommend_goods()
                        .size() != 0) {
                    ivRecommendHeader.setVisibility(View.VISIBLE);
                    recomendGoods.clear();
                    recomendGoods.addAll(result.getRecommend_goods());
                    goodsAdapter.notifyDataSetChanged();
                } else {
                    ivRecommendHeader.setVisibility(View.GONE);
                }

                // The expired card is shown only for a non-null, non-empty list; with 2 items the
                // title reads "失效商品2件".
                boolean haveInvalid = false;
                if (result.getShixiao_cart() != null && result.getShixiao_cart()
                        .size() > 0) {
                    haveInvalid = true;
                }

                if (haveInvalid) {
                    cvInvalid.setVisibility(View.VISIBLE);
                    tvInvalidTitle.setText("失效商品" + result.getShixiao_cart()
                            .size() + "件");
                    cartInvalidAdapter.setData(result.getShixiao_cart());
                } else {
                    cvInvalid.setVisibility(View.GONE);
                }

                // haveGoods drives both the bottom menu and, together with haveInvalid, the choice
                // between the background and the empty view.
                boolean haveGoods = false;
                if (result.getCartModules() != null && result.getCartModules()
                        .size() > 0) {
                    haveGoods = true;
                }
                showMenuAndEdit(haveGoods);

                showBgAndNoDataView(haveGoods, haveInvalid);


            }

            @Override
            public void onFail(Call call, Throwable t) {

                setRefreshing(false);
                // On failure the empty view is shown and the background hidden, whatever was shown
                // before.
                cartNodataView.setVisibility(View.VISIBLE);
                bgView.setVisibility(View.GONE);

            }
        });

    }

    /**
     * Hiding also resets edit mode, restores the edit label and the settle panel, so the next time
     * goods appear the menu starts in settle mode. The right-hand title button always copies the
     * bottom menu's visibility.
     */
    private void showMenuAndEdit(boolean show) {
        if (show) {
            llBottomMenu.setVisibility(View.VISIBLE);
        } else {
            isEditState = false;
            tvRight.setText(R.string.cart_edit);
            rlEdit.setVisibility(View.INVISIBLE);
            llSettle.setVisibility(View.VISIBLE);

            llBottomMenu.setVisibility(View.GONE);
        }
        tvRight.setVisibility(llBottomMenu.getVisibility());
    }

    /**
     * The background shows when there are valid or expired items; only when both are absent does
     * the empty-cart view appear.
     */
    private void showBgAndNoDataView(boolean haveGoods, boolean haveInvalid) {
        if (haveInvalid || haveGoods) {
            bgView.setVisibility(View.VISIBLE);
            cartNodataView.setVisibility(View.GONE);
        } else {
            bgView.setVisibility(View.GONE);
            cartNodataView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finds the row and column of the spec whose detail id equals rowSpeciId. The scan runs row by
     * row and stops at the first match. Example: if the id sits at the second entry of the third
     * group, the result is {2,1}. An empty id or no match gives {0,0}, so the popup opens on the
     * first option.
     */
    private int[] getInitSpecIndex(String rowSpeciId, List<SpecLevel1> specList) {
        int[] result = {0, 0};
        if (!TextUtils.isEmpty(rowSpeciId)) {
            for (int i = 0; i < specList.size(); i++) {
                for (int j = 0; j < specList.get(i)
                        .getList()
                        .size(); j++) {
                    // Entries of a SpecLevel1 list are cast to SpecLevel2 before their detail id
                    // is compared.
                    if (rowSpeciId.equals(((SpecLevel2) specList.get(i)
                            .getList()
                            .get(j)).getDetail()
                            .getId())) {
                        result[0] = i;
                        result[1] = j;
                        return result;
                    }
                }
            }
        }

        return result;
    }


    /**
     * Loads the goods' spec tree, stores it in specList, and opens the popup with the row's
     * current spec preselected. The loading indicator is hidden before the popup is shown; on
     * failure it is only hidden and no popup appears.
     */
    private void getSpec(CartGoodsBean goodsBean) {
        showLoading();
        cartApi.getSpec(goodsBean.getGoods_id(), new BaseJYGCallback<List<SpecLevel1>>() {
            @Override
            public void onSuccess(Response<List<SpecLevel1>> response) {
                specList = response.body();

                int[] initSpeciIndex = getInitSpecIndex(goodsBean.getGoods_speci_id(), specList);

                specPopupwindow.setSpecData(specList, initSpeciIndex[0], initSpeciIndex[1]);
                hideLoading();
                specPopupwindow.showFromBottom(rootView);

            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();

            }
        });

    }


    /**
     * Sends the quantity change text as given, together with the row's spec id. On success any
     * message in the result is shown as a toast.
     */
    private void changeQty(CartGoodsBean cartGoodsBean, String diff) {

        showLoading();
        cartApi.changeQty(cartGoodsBean.getGoods_speci_id(), diff, new BaseJYGCallback<QtyChangeBean>() {
            @Override
            public void onSuccess(Response<QtyChangeBean> response) {
                if (!TextUtils.isEmpty(response.body()
                        .getResult())) {
                    Toast.makeText(getActivity(), response.body()
                            .getResult(), Toast.LENGTH_SHORT)
                            .show();
                }
                // The row's quantity is taken from the server's newqty value, not computed
                // locally, so a limit applied by the server shows up in the row.
                cartGoodsBean.setQty(response.body()
                        .getNewqty());

                // Recalculates the totals after the quantity change, because the amount due
                // depends on it.
                getNeedPay();
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
            }
        });

    }


    /**
     * Fetches the amount due for the current selection. It updates the total and points, shows the
     * VIP price label only when the server flags it, and refreshes the promotion titles. After
     * each success it posts a CartQtyChangeEvent on the default EventBus.
     */
    private void getNeedPay() {
        cartApi.getNeedPay(new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {
                showNeedPay(response.body()
                        .getPay());
                tvUseVip.setVisibility(response.body()
                        .isIs_use_vipprice() ? View.VISIBLE : View.GONE);
                cartAdapter.changeActivityTitle(response.body()
                        .getPromos());
                EventBus.getDefault()
                        .post(new CartQtyChangeEvent());
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Fills the footer from the server values, e.g. cash 12.50 and point 30 give "合计: ¥12.50" and
     * "+30积分".
     */
    private void showNeedPay(NeedPayBean needPay) {
        tvTotalPrice.setText("合计: " + "¥" + needPay.getCash());
        tvPoint.setText("+" + needPay.getPoint() + "积分");
    }

    /**
     * Sends one request for the whole list, using the first item's selected value for all of them.
     * The adapter reports a group that shares one state, e.g. three rows just ticked are sent as
     * selected with three IDs. An empty list sends nothing.
     */
    private void doOrUndoSelectGoods(List<CartGoodsBean> goods) {
        if (goods.size() > 0) {
            List<String> goodsIds = new ArrayList<>();
            for (CartGoodsBean good : goods) {
                goodsIds.add(good.getGoods_speci_id());
            }

            // The spec IDs are serialized as one JSON array string.
            String json = gson.toJson(goodsIds);
            cartApi.doOrUndoSelectGoods(goods.get(0)
                    .getSelected(), json, new BaseJYGCallback<SelectResult>() {
                @Override
                public void onSuccess(Response<SelectResult> response) {
                    showNeedPay(response.body()
                            .getPay());
                    tvUseVip.setVisibility(response.body()
                            .isIs_use_vipprice() ? View.VISIBLE : View.GONE);
                    cartAdapter.changeActivityTitle(response.body()
                            .getPromos());
                }

                @Override
                public void onFail(Call call, Throwable t) {
                    // A failure is only logged; the footer keeps its previous values.
                    Log.e(TAG, String.valueOf(t.getMessage()));
                }
            });
        }
    }

    /**
     * Deletes one item. A null cartModule marks a row from the expired list, which is removed from
     * cartInvalidAdapter instead of the cart adapter.
     */
    private void deleteSingleGoods(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        showLoading();
        List<String> goodsIds = new ArrayList<>();
        goodsIds.add(cartGoodsBean.getGoods_speci_id());
        cartApi.deleteGoods(gson.toJson(goodsIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {

                // Whether the VIP price label is shown is set from the response in both branches.
                tvUseVip.setVisibility(response.body()
                        .isIs_use_vipprice() ? View.VISIBLE : View.GONE);

                if (cartModule != null) {
                    cartAdapter.deleteSingleGoods(cartModule, cartGoodsBean);
                    showNeedPay(response.body()
                            .getPay());
                    // The new promotion titles are saved in changedPromos for onCartInit to apply,
                    // rather than applied here.
                    changedPromos = response.body()
                            .getPromos();

                } else {
                    cartInvalidAdapter.deleteGoods(cartGoodsBean);
                    // The card hides when the last expired item goes; otherwise the title is
                    // rewritten with the remaining count, e.g. 3 left gives "失效商品3件".
                    if (cartInvalidAdapter.getItemCount() == 0) {
                        cvInvalid.setVisibility(View.GONE);
                    }
                    if (cartInvalidAdapter.getItemCount() != 0) {
                        tvInvalidTitle.setText("失效商品" + cartInvalidAdapter.getItemCount() + "件");
                    }
                    // The page background is worked out again from what remains in both adapters.
                    boolean haveCart = cartAdapter.getGoodsCount() != 0;
                    boolean haveInvalid = cartInvalidAdapter.getItemCount() != 0;
                    showBgAndNoDataView(haveCart, haveInvalid);
                }
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }


    /**
     * Moves one item to favourites. The request carries two one-item JSON arrays, the spec id and
     * the goods id, and afterwards the row is removed the same way as in deleteSingleGoods.
     */
    private void collectSingleGoods(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        showLoading();
        List<String> goodsIds = new ArrayList<>();
        goodsIds.add(cartGoodsBean.getGoods_speci_id());
        List<String> ids = new ArrayList<>();
        ids.add(cartGoodsBean.getGoods_id());
        cartApi.collectGoods(gson.toJson(goodsIds), gson.toJson(ids), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {
                if (cartModule != null) {
                    cartAdapter.deleteSingleGoods(cartModule, cartGoodsBean);
                    showNeedPay(response.body()
                            .getPay());
                    changedPromos = response.body()
                            .getPromos();
                } else {
                    cartInvalidAdapter.deleteGoods(cartGoodsBean);
                    if (cartInvalidAdapter.getItemCount() == 0) {
                        cvInvalid.setVisibility(View.GONE);
                    }
                    if (cartInvalidAdapter.getItemCount() != 0) {
                        tvInvalidTitle.setText("失效商品" + cartInvalidAdapter.getItemCount() + "件");
                    }
                    boolean haveCart = cartAdapter.getGoodsCount() != 0;
                    boolean haveInvalid = cartInvalidAdapter.getItemCount() != 0;
                    showBgAndNoDataView(haveCart, haveInvalid);
                }
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });

    }

    /**
     * Flattens the selected rows of every module into one list of spec IDs and deletes them in one
     * request. On success the adapter removes exactly the rows in the map that was passed in.
     */
    private void deleteGoodsBatch(final Map<CartModule, List<CartGoodsBean>> goods) {
        showLoading();
        List<String> goodsIds = new ArrayList<>();
        for (Map.Entry<CartModule, List<CartGoodsBean>> entry : goods.entrySet()) {
            for (CartGoodsBean goodsBean : entry.getValue()) {
                goodsIds.add(goodsBean.getGoods_speci_id());
            }

        }
        cartApi.deleteGoods(gson.toJson(goodsIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {
                cartAdapter.deleteSelectedGoods(goods);
                showNeedPay(response.body()
                        .getPay());
                tvUseVip.setVisibility(response.body()
                        .isIs_use_vipprice() ? View.VISIBLE : View.GONE);
                changedPromos = response.body()
                        .getPromos();
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Deletes every expired item in one request. On success the adapter is emptied, the card
     * hidden and the background worked out again with haveInvalid false.
     */
    private void deleteInvalidGoods() {
        showLoading();
        List<String> goodsIds = new ArrayList<>();
        for (CartGoodsBean goodsBean : cartInvalidAdapter.getData()) {
            goodsIds.add(goodsBean.getGoods_speci_id());
        }
        cartApi.deleteGoods(gson.toJson(goodsIds), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {

                cartInvalidAdapter.deleteGoodsBatch(cartInvalidAdapter.getData());
                cvInvalid.setVisibility(View.GONE);
                boolean haveCart = cartAdapter.getGoodsCount() != 0;
                boolean haveInvalid = false;
                showBgAndNoDataView(haveCart, haveInvalid);

                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Batch form of the favourites move. Spec IDs and goods IDs are collected in the same order,
     * so position i in both arrays refers to the same row.
     */
    private void collectGoodsBatch(final Map<CartModule, List<CartGoodsBean>> goods) {
        showLoading();
        List<String> goodsIds = new ArrayList<>();
        List<String> ids = new ArrayList<>();
        for (Map.Entry<CartModule, List<CartGoodsBean>> entry : goods.entrySet()) {
            for (CartGoodsBean goodsBean : entry.getValue()) {
                goodsIds.add(goodsBean.getGoods_speci_id());
                ids.add(goodsBean.getGoods_id());
            }

        }
        cartApi.collectGoods(gson.toJson(goodsIds), gson.toJson(ids), new BaseJYGCallback<SelectResult>() {
            @Override
            public void onSuccess(Response<SelectResult> response) {
                cartAdapter.deleteSelectedGoods(goods);
                showNeedPay(response.body()
                        .getPay());
                changedPromos = response.body()
                        .getPromos();
                hideLoading();
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    /**
     * Switches the footer between the settle panel and the delete/collect panel and swaps the
     * title button text between edit and done.
     */
    private void toggleCartState() {
        isEditState = !isEditState;
        if (isEditState) {
            tvRight.setText(R.string.cart_done);
            rlEdit.setVisibility(View.VISIBLE);
            llSettle.setVisibility(View.INVISIBLE);
        } else {

            tvRight.setText(R.string.cart_edit);
            rlEdit.setVisibility(View.INVISIBLE);
            llSettle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Binds every view field and attaches this fragment as their click listener. It must run
     * before any other code touches these fields, which is why initView calls it first.
     */
    private void findViews() {
        tvUseVip = (TextView) findV(R.id.tvUseVip);
        srl = findV(R.id.srl);
        rcvCart = findV(R.id.rcvCart);
        rcvRecommend = findV(R.id.rcvRecommend);
        ivSelectAll = findV(R.id.ivSelectAll);
        tvTotalPrice = findV(R.id.tvTotalPrice);
        tvPoint = findV(R.id.tvPoint);
        tvPay = findV(R.id.tvPay);
        rlEdit = findV(R.id.rlEdit);
        llSettle = findV(R.id.llSettle);
        cartNodataView = findV(R.id.llCartEmpty);
        ivRecommendHeader = findV(R.id.ivRecommendHeader);
        bgView = findV(R.id.bgView);
        llBottomMenu = findV(R.id.llBottomMenu);
        tvRight = findV(R.id.tvRight);
        tvTitle = findV(R.id.tvTitle);
        toolbar = findV(R.id.toolbar);
        llLeft = findV(R.id.flLeft);
        cvInvalid = findV(R.id.cvInvalid);
        rcvInvalidCart = findV(R.id.rcvInvalidCart);
        tvInvalidTitle = findV(R.id.tvInvalidTitle);
        tvCollectInvalid = findV(R.id.tvCollectInvalid);
        tvDeleteInvalid = findV(R.id.tvDeleteInvalid);

        findV(R.id.btGoShopping).setOnClickListener(this);
        ivSelectAll.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvRight.setOnClickListener(this);
        findV(R.id.btDelete).setOnClickListener(this);
        findV(R.id.btCollect).setOnClickListener(this);
        tvDeleteInvalid.setOnClickListener(this);
        tvCollectInvalid.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        Map<String, Object> filedmap = new HashMap<>();
        int id = v.getId();
        if (id == R.id.ivSelectAll) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "全选", "金鹰购", "", "");
            toggleSelectAll();
        } else if (id == R.id.tvPay) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "去结算", "金鹰购", "", "");
            goSettle();
        } else if (id == R.id.tvRight) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "编辑", "金鹰购", "", "");
            toggleCartState();
        } else if (id == R.id.btDelete) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "删除全部商品", "金鹰购", "", "");
            // A batch action with nothing selected only shows a toast; otherwise a confirmation
            // shows the selected count.
            if (cartAdapter.getSelectedCount() == 0) {
                Toast.makeText(getActivity(), "请选中要删除的商品", Toast.LENGTH_SHORT)
                        .show();
            } else {
                deleteBatchDialog.message("确认删除这" + cartAdapter.getSelectedCount() + "件商品吗?")
                        .onCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteBatchDialog.dismiss();
                            }
                        })
                        .onConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The selected goods are read when the user confirms, not when the
                                // dialog opens, so the request uses the selection at that moment.
                                deleteGoodsBatch(cartAdapter.getSelectedGoods());
                                deleteBatchDialog.dismiss();
                            }
                        })
                        .show();
            }
        } else if (id == R.id.btCollect) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "全部移入收藏夹", "金鹰购", "", "");

            if (cartAdapter.getSelectedCount() == 0) {
                Toast.makeText(getActivity(), "请选中要收藏的商品", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The same dialog instance is reused for the favourites confirmation, with its
                // message and both handlers replaced.
                deleteBatchDialog.message("确认将这" + cartAdapter.getSelectedCount() + "件商品移入收藏夹吗?")
                        .onCancelClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteBatchDialog.dismiss();
                            }
                        })
                        .onConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                collectGoodsBatch(cartAdapter.getSelectedGoods());
                                deleteBatchDialog.dismiss();
                            }
                        })
                        .show();
            }
        } else if (id == R.id.btGoShopping) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "去逛逛", "金鹰购", "", "");

            // Asks the main page to switch by posting a SwitchToMainPageEvent with argument 0.
            EventBus.getDefault()
                    .post(new SwitchToMainPageEvent(0));
        } else if (id == R.id.tvDeleteInvalid) {
            YgTrackManager.getInstance()
                    .getAppTrack()
                    .clickEventTrack("购物车", "清理失效商品", "金鹰购", "", "");

            deleteInvalidGoods();
        } else if (id == R.id.tvCollectInvalid) {
            // Iterates over a copy because each successful collectSingleGoods removes its item
            // from the adapter's data. One request is sent per expired item.
            for (CartGoodsBean goodsBean : new ArrayList<>(cartInvalidAdapter.getData())) {
                collectSingleGoods(null, goodsBean);
            }
        }
    }

    /**
     * Flips from the flag, not from the icon, then selects or unselects every row.
     * notifyCartCenter is called last so the event center sees the new selection.
     */
    private void toggleSelectAll() {
        selectAllFlag = !selectAllFlag;
        if (selectAllFlag) {
            ivSelectAll.setImageResource(R.drawable.goods_selected);
            cartAdapter.selectAll();
        } else {
            ivSelectAll.setImageResource(R.drawable.goods_normal);
            cartAdapter.unSelectAll();
        }
        cartAdapter.notifyCartCenter();
    }

    /**
     * Asks the server whether checkout can proceed and acts on the result code: 1000 opens a web
     * page at the returned desc; 1001 shows desc as a toast; 1002 opens the settle dialog with the
     * two returned lists; 2001 starts login. Any other code does nothing.
     */
    private void goSettle() {
        cartApi.goSettle(new CartApi.SettleResultCallback() {
            @Override
            public void onSuccess(SettleResultBean result) {
                if (result.getCode() == 1000) {
                    //跳转h5 支付
                    WebViewUtils.goToIntent(getActivity(), result.getDesc());
                } else if (result.getCode() == 1001) {
                    Toast.makeText(getActivity(), result.getDesc(), Toast.LENGTH_SHORT)
                            .show();
                } else if (result.getCode() == 1002) {
                    //存在海外购商品
                    settleDialog.setDataAndShow(result.getHaiwai()
                            .getList(), result.getGuonei()
                            .getList());
                } else if (result.getCode() == 2001) {
                    //登录
                    Gmall.getInstance()
                            .getLoginService()
                            .startLoginActivity(getActivity(), null);

                }
            }

            @Override
            public void onFail(Call call, Throwable t) {

            }
        });
    }

    /**
     * Row delete from the adapter, handled as a single delete.
     */
    @Override
    public void onDeleteGoods(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        Log.e(TAG, "onDeleteGoods");
        deleteSingleGoods(cartModule, cartGoodsBean);
    }

    @Override
    public void onCollectGoods(CartModule cartModule, CartGoodsBean cartGoodsBean) {
        collectSingleGoods(cartModule, cartGoodsBean);
    }


    /**
     * The count label updates at once from the adapter. The totals follow when the select
     * request's response arrives.
     */
    @Override
    public void onGoodsSelectChanged(List<CartGoodsBean> cartGoodsBeans) {
        Log.e(TAG, "onGoodsSelectChanged");
        doOrUndoSelectGoods(cartGoodsBeans);
        showSelectedCount(cartAdapter.getSelectedCount());
    }

    /**
     * Raised by the adapter when selection changes make the select-all state change.
     */
    @Override
    public void onCartStateChanged(boolean hasSelectAll) {
        setSelectAllImgState(hasSelectAll);
        showSelectedCount(cartAdapter.getSelectedCount());
    }

    /**
     * Tracks the click, then sends the quantity change.
     */
    @Override
    public void onGoodsQtyChange(String changedQty, CartGoodsBean cartGoodsBean) {
        YgTrackManager.getInstance()
                .getAppTrack()
                .clickEventTrack("购物车", "加减数量", "金鹰购", "", "");

        changeQty(cartGoodsBean, changedQty);
    }

    /**
     * Clears the event center when the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        cartEventCenter.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.e(TAG, "setUserVisibleHint:" + isVisibleToUser);


    }

    /**
     * Reloads the cart each time the fragment is shown again after being hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        Log.e(TAG, "Hidden State:" + hidden);
        if (!hidden) {
            refreshData();
        }
    }

    /**
     * Fetches coupons for the given IDs and shows them in the bottom popup. A failure shows the
     * server error toast instead.
     */
    @Override
    public void onGetCoupon(List<String> couponIds) {
        YgTrackManager.getInstance()
                .getAppTrack()
                .clickEventTrack("购物车", "领券", "金鹰购", "", "");

        showLoading();
        cartApi.getCoupons(gson.toJson(couponIds), new BaseJYGCallback<CartCouponResult>() {
            @Override
            public void onSuccess(Response<CartCouponResult> response) {
                hideLoading();
                couponPopWindow.setCartCouponData(response.body()
                        .getCoupons());
                couponPopWindow.showFromBottom(rootView);
            }

            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                Toast.makeText(getActivity(), R.string.server_error_txt, Toast.LENGTH_SHORT)
                        .show();
            }
        });
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    /**
     * Remembers which row and adapter asked for specs, then loads the spec list for that row.
     */
    @Override
    public void onGetSpec(CartModuleAdapter moduleAdapter, CartGoodsBean cartGoodsBean) {
        specGoodsBean = cartGoodsBean;
        specCartModuleAdapter = moduleAdapter;
        getSpec(cartGoodsBean);
    }

    /**
     * Unselects the goods listed in keepGoods in the cart adapter.
     */
    @Override
    public void onSettleChoosed(List<String> keepGoods, String token) {
        cartAdapter.unSelectGoods(keepGoods);
    }

    @Override
    public void onSepcSelected(int firstSelected, int secondSelected) {

    }

    /**
     * Closes the popup first. A change request is sent only when the row and its adapter are
     * known, a spec was chosen, and its id differs from the row's current spec id. Choosing the
     * same spec sends nothing.
     */
    @Override
    public void onSpecOkBtnClick(SpecBean specBean) {
        YgTrackManager.getInstance()
                .getAppTrack()
                .clickEventTrack("购物车", "规格切换", "金鹰购", "", "");

        specPopupwindow.dismiss();
        if (specCartModuleAdapter != null) {
            if (specGoodsBean != null) {
                if (specBean != null) {
                    if (!specBean.getId()
                            .equals(specGoodsBean.getGoods_speci_id())) {
                        cartApi.changeSpec(specGoodsBean.getCart_id(), specGoodsBean.getGoods_id(), specBean.getSpec1_value(), specBean.getSpec2_value(), new BaseJYGCallback<ChangeSpecResult>() {
                            @Override
                            public void onSuccess(Response<ChangeSpecResult> response) {

                                // Copies the server's new cart id, spec, quantity, price and VIP
                                // fields onto the row in place; the VIP flag is stored as "Y" or
                                // "N". The adapter is then redrawn and the totals are
                                // recalculated.
                                ChangeSpecResult.ChangeSpecInfo info = response.body()
                                        .getInfo();
                                specGoodsBean.setGoods_speci_id(info.getSpeci_id());
                                specGoodsBean.setCart_id(info.getCart_id());
                                specGoodsBean.setQty(info.getQty() + "");
                                specGoodsBean.setPrice(info.getPrice());
                                specGoodsBean.setSpec1_value(info.getSpec1_value());
                                specGoodsBean.setSpec2_value(info.getSpec2_value());
                                specGoodsBean.setIs_vip(info.isIs_use_vipprice() ? "Y" : "N");
                                specGoodsBean.setVip_price_type(info.getVip_price_type());
                                specGoodsBean.setVip_discount_show(info.getVip_discount());
                                specCartModuleAdapter.notifyDataSetChanged();
                                getNeedPay();
                            }

                            @Override
                            public void onFail(Call call, Throwable t) {

                            }
                        });

                    }
                }
            }
        }


    }

    /**
     * On resume, reloads only if the static CartEventCenter.needRefresh flag is set. The flag is
     * cleared before reloading, so one request to refresh gives one reload.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        if (CartEventCenter.needRefresh) {
            CartEventCenter.needRefresh = false;
            refreshData();
        }

    }

    /**
     * Starts the cart reload and the amount-due request together; neither waits for the other.
     */
    public void refreshData() {
        getCartInfo();
        getNeedPay();
    }
}

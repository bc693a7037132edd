/*
 * Shows one shop group of the cart: a header with the shop name, a colored tag and a select-all
 * icon, above a list of goods that does not scroll by itself. setModuleData stores the CartModule,
 * colors the tag and flattens promo groups and normal goods into the shared goods list that the
 * CartModuleAdapter renders. The adapter reports selection changes back through
 * OnGoodsSelectChangeListener. This layout mirrors them in hasSelectedAll and the header icon,
 * then forwards them to its own OnCartModuleStateChangeListener. That listener must be set before
 * any selection change or toggle, because each of those callbacks calls it without a null check.
 */
package com.zendavex.gmall.cart_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;
import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.adapter.CartModuleAdapter;
import com.zendavex.gmall.cart_module.model.ActivityBean;
import com.zendavex.gmall.cart_module.model.ActivityDesc;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.model.CartModule;

import java.util.ArrayList;
import java.util.List;

public class CartModuleLayout extends LinearLayout implements CartModuleAdapter.OnGoodsSelectChangeListener {
    private static String TAG = "CartModuleLayout";
    private CartModuleAdapter adapter;
    /**
     * Starts false; toggleSelectAll flips it, and the adapter callbacks overwrite it with the
     * state the adapter reports.
     */
    private boolean hasSelectedAll = false;
    /**
     * The same list object is cleared and refilled by each setModuleData call, so a reference
     * taken earlier sees the new rows.
     */
    public List<CartGoodsBean> goods = new ArrayList<>();
    private RecyclerView rcvGoods;
    private CartModule mData;
    /**
     * inflate with this as root returns the root, so layout_2 is this same layout, and that is the
     * object onCartModuleInit hands to the listener.
     */
    private CartModuleLayout layout_2;
    private ImageView ivHeader;
    private TextView tvHeader;
    private StateButton btTag;
    private TextView tvLingQuan;
    private OnCartModuleStateChangeListener listener;

    public void changeActivityTitle(List<ActivityDesc> data) {
        adapter.changeActivityTitle(data);
    }


    public interface OnCartModuleStateChangeListener {
        void onCartModuleStateChanged(boolean hasSelectedAll);

        void onCartModuleInit(CartModuleLayout moduleLayout, boolean hasSelectedAll);
    }

    /**
     * Orientation is set before the children are inflated; this is the only constructor.
     */
    public CartModuleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        layout_2 = (CartModuleLayout) inflate(context, R.layout.view_cartmodule, this);
        ivHeader = findViewById(R.id.ivHeader);
        tvHeader = findViewById(R.id.tvHeader);
        btTag = findViewById(R.id.btTag);
        tvLingQuan = findViewById(R.id.tvLingQuan);
        rcvGoods = findViewById(R.id.rcvGoods);
        adapter = new CartModuleAdapter(context);
        adapter.setOnGoodsSelectChangeListener(this);
        // Vertical scrolling is disabled on the list itself, so goods rows do not scroll inside
        // this group.
        rcvGoods.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false) {
            public boolean canScrollVertically() {
                return false;
            }
        });
        rcvGoods.setAdapter(adapter);

        // Tapping the header icon flips select-all for the whole group.
        ivHeader.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelectAll();
            }
        });
        // The coupon text only forwards the tap to the adapter; this layout holds no coupon state.
        tvLingQuan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.notifyGetCoupon();
            }
        });
    }


    public int getGoodsCount() {
        return adapter.getRealGoodsCount();
    }

    public int getSelectedCount() {
        return adapter.getSelectedCount();
    }

    public List<CartGoodsBean> getSelectedGoods() {
        return adapter.getSelectedGoods();
    }

    public List<CartGoodsBean> getStateChangedGoods() {
        return adapter.getStateChangedGoods();
    }


    public void setModuleData(CartModule mData) {
        Log.e(TAG, "setModuleData");
        this.mData = mData;
        tvHeader.setText(mData.getShop_name());
        btTag.setText(mData.getTag());
        // The tag text is compared with four string resources to pick a background color; for
        // example, a tag equal to goods_type_sea gets bg_tag_sea. A tag matching none of them
        // keeps the button's current color.
        if (getContext().getString(R.string.goods_type_gmart).equals(mData.getTag())) {
            btTag.setNormalBackgroundColor(getResources().getColor(R.color.bg_tag_gmart));
        } else if (getContext().getString(R.string.goods_type_sea).equals(mData.getTag())) {
            btTag.setNormalBackgroundColor(getResources().getColor(R.color.bg_tag_sea));
        } else if (getContext().getString(R.string.goods_type_self).equals(mData.getTag())) {
            btTag.setNormalBackgroundColor(getResources().getColor(R.color.bg_tag_self));
        } else if (getContext().getString(R.string.goods_type_zhuangui).equals(mData.getTag())) {
            btTag.setNormalBackgroundColor(getResources().getColor(R.color.bg_tag_zhuangui));
        }
        // Runs after mData is assigned, because convertData reads promos and normal goods from it.
        convertData();
    }


    /**
     * Flattens promo groups (a title row followed by its goods) and normal goods into one list.
     */
    private void convertData() {
        Log.e(TAG, "convertData");
        // Clearing first keeps rows from an earlier setModuleData call from piling up.
        goods.clear();
        // A promo group with a null or empty list is skipped entirely, so no title row is added
        // without goods under it.
        if (mData.getPromo() != null && mData.getPromo().size() > 0) {
            for (ActivityBean bean : mData.getPromo()) {
                if (bean.getList() != null && bean.getList().size() > 0) {
                    // The title row is a new bean carrying only the promo description and the
                    // title flag, not a real goods item.
                    CartGoodsBean goodsBean = new CartGoodsBean();
                    goodsBean.setActivityDesc(bean.getDesc());
                    goodsBean.setTitle(true);
                    goods.add(goodsBean);
                    for (int i = 0; i < bean.getList().size(); i++) {
                        CartGoodsBean cartGoodsBean = bean.getList().get(i);
                        // Example: a promo with three goods gives a title row, then items 0, 1 and
                        // 2, with only item 2 marked as the last one. The beans from the promo
                        // list are marked in place, not copied.
                        if (i == bean.getList().size() - 1) {
                            cartGoodsBean.setLastOne(true);
                        }
                        cartGoodsBean.setBelongPromo(true);
                        goods.add(cartGoodsBean);
                    }
                }
            }
        }
        // Normal goods come after all promo rows and get no promo marks; a module with no promos
        // and two normal goods gives a list of just those two.
        if (mData.getNormal() != null && mData.getNormal().size() > 0) {
            goods.addAll(mData.getNormal());
        }
        // The adapter receives the filled list only once, after both promo and normal goods are
        // added.
        adapter.setData(goods);
    }

    public void setOnCartModuleStateChangeListener(OnCartModuleStateChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Called by the adapter with the starting selection state; it sets the icon and reports
     * layout_2 with the flag through onCartModuleInit.
     */
    @Override
    public void onInitGoodsState(boolean hasSelectedAll) {
        this.hasSelectedAll = hasSelectedAll;
        ivHeader.setImageResource(hasSelectedAll ? R.drawable.goods_selected : R.drawable.goods_normal);
        listener.onCartModuleInit(layout_2, this.hasSelectedAll);
    }

    @Override
    public void onGoodsSelectStateChanged(boolean doUpdate, boolean hasSelectedAll) {
        this.hasSelectedAll = hasSelectedAll;
        ivHeader.setImageResource(hasSelectedAll ? R.drawable.goods_selected : R.drawable.goods_normal);
        listener.onCartModuleStateChanged(this.hasSelectedAll);
    }


    /**
     * Flips the flag and passes true to the adapter, then notifies the listener. The parameterless
     * selectAll and unSelectAll below pass false and do not call the listener.
     */
    public void toggleSelectAll() {
        this.hasSelectedAll = !hasSelectedAll;
        if (hasSelectedAll) {
            adapter.selectAll(true);
            ivHeader.setImageResource(R.drawable.goods_selected);
        } else {
            adapter.unSelectAll(true);
            ivHeader.setImageResource(R.drawable.goods_normal);
        }
        listener.onCartModuleStateChanged(this.hasSelectedAll);
    }

    /**
     * Sets the icon and tells the adapter to select all, but leaves hasSelectedAll as it was and
     * calls no listener.
     */
    public void selectAll() {
        adapter.selectAll(false);
        ivHeader.setImageResource(R.drawable.goods_selected);
    }


    /**
     * Only forwards the ids to the adapter; the header icon and hasSelectedAll are not touched
     * here.
     */
    public void unSelectGoods(List<String> ids) {
        adapter.unSelectGoods(ids);
    }


    /**
     * 非自主刷新
     */
    public void unSelectAll() {
        adapter.unSelectAll(false);
        ivHeader.setImageResource(R.drawable.goods_normal);
    }

    public CartModule getData() {
        return mData;
    }

    /**
     * The event center goes straight to the adapter; this layout keeps no reference to it.
     */
    public void setCartStateCenter(CartEventCenter cartEventCenter) {
        adapter.setCartStateCenter(cartEventCenter);
    }
}

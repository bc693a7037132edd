/*
 * Shows one RecyclerView row per CartModule, each row a CartModuleLayout that the adapter wires to
 * itself as state listener and to the shared CartEventCenter. Layouts register themselves through
 * onCartModuleInit. The moduleLayouts list they fill is what counting, selection, select-all and
 * change notification loop over, so those calls only reach rows that have reported init. setData
 * and both delete methods rebuild mData, clear the registry and the init counter, then ask
 * RecyclerView to rebind. The listener is called without a null check, so
 * setOnCartStateChangeListener must come before any data or module init.
 */
package com.zendavex.gmall.cart_module.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.cart_module.CartEventCenter;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.model.ActivityBean;
import com.zendavex.gmall.cart_module.model.ActivityDesc;
import com.zendavex.gmall.cart_module.model.CartGoodsBean;
import com.zendavex.gmall.cart_module.model.CartModule;
import com.zendavex.gmall.cart_module.widget.CartModuleLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 购物车适配器
 */
public class CartAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements CartModuleLayout.OnCartModuleStateChangeListener {
    /**
     * Used only by the log call in onBindViewHolder.
     */
    private static String TAG = "CartAdapter";
    private List<CartModule> mData;
    private LayoutInflater inflater;
    private Context mContext;

    /**
     * Filled by onCartModuleInit rather than by binding, and emptied on every data reset.
     */
    public List<CartModuleLayout> moduleLayouts = new ArrayList<>();
    /**
     * Counts init callbacks since the last reset, including repeat callbacks from rebinding.
     */
    private int initedModuleCount;//初始化模块个数
    private OnCartStateChangeListener listener;
    private CartEventCenter mCartEventCenter;//购物车事件中心

    public CartAdapter(Context context, CartEventCenter cartEventCenter) {
        this.mCartEventCenter = cartEventCenter;
        mContext = context;
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    /**
     * A null list is ignored; otherwise every registered layout receives the same list.
     */
    public void changeActivityTitle(List<ActivityDesc> coenList) {
        if (coenList == null)
            return;

        for (CartModuleLayout moduleLayout : moduleLayouts) {
            moduleLayout.changeActivityTitle(coenList);
        }
    }

    //删除选中商品
    public void deleteSelectedGoods(Map<CartModule, List<CartGoodsBean>> deleteGoods) {
        // Snapshot taken before mData is cleared below, so the rebuild loop still has every module
        // to filter.
        List<CartModule> cartModuleList = new ArrayList<>(mData);
        // Every current module survives the rebuild; only modules present as keys lose goods.
        // getSelectedGoods puts every registered module in the map, even with an empty list.
        for (Map.Entry<CartModule, List<CartGoodsBean>> entry : deleteGoods.entrySet()) {
            // A promo good is removed from every promo group of its module, matched by equals; a
            // normal good only from the normal list.
            CartModule cartModule = entry.getKey();
            for (CartGoodsBean cartGoodsBean : entry.getValue()) {
                if (cartGoodsBean.isBelongPromo()) {
                    for (ActivityBean promo : cartModule.getPromo()) {
                        promo.getList().remove(cartGoodsBean);
                    }
                } else {
                    cartModule.getNormal().remove(cartGoodsBean);
                }
            }
        }

        //重置数据
        initedModuleCount = 0;
        moduleLayouts.clear();
        mData.clear();
        // Example: a module with an empty normal list and promo groups A (2 goods) and B (0 goods)
        // keeps only [A] and stays; if A were empty too, the module is dropped.
        for (CartModule cartModule : cartModuleList) {
            List<ActivityBean> promoList = new ArrayList<>();
            for (ActivityBean promo : cartModule.getPromo()) {
                if (promo.getList().size() > 0)
                    promoList.add(promo);
            }
            cartModule.setPromo(promoList);

            if ((cartModule.getNormal() != null && cartModule.getNormal().size() != 0)
                    ||
                    promoList.size() != 0)
                mData.add(cartModule);
        }

        // With no modules nothing binds, so onCartInit would never arrive through
        // onCartModuleInit; it is raised here instead.
        if (mData.size() == 0)
            listener.onCartInit();

        notifyDataSetChanged();
    }

    //删除单个商品
    public void deleteSingleGoods(CartModule cartModule, CartGoodsBean cartGoods) {

        // The module passed in must be the same object held in mData, since the cleanup below only
        // walks mData.
        if (cartGoods.isBelongPromo()) {
            if (cartModule.getPromo() != null && cartModule.getPromo().size() > 0) {
                for (ActivityBean promo : cartModule.getPromo()) {
                    promo.getList().remove(cartGoods);
                }
            }
        } else {
            if (cartModule.getNormal() != null)
                cartModule.getNormal().remove(cartGoods);
        }

        // A fresh list is needed because setData clears mData before copying from its argument;
        // passing mData itself would leave the cart empty.
        List<CartModule> cartModuleList = new ArrayList<>();
        for (CartModule cartModule1 : mData) {
            List<ActivityBean> promoList = new ArrayList<>();
            for (ActivityBean promo : cartModule1.getPromo()) {
                if (promo.getList().size() > 0)
                    promoList.add(promo);
            }
            cartModule1.setPromo(promoList);

            if ((cartModule1.getNormal() != null && cartModule1.getNormal().size() != 0)
                    ||
                    promoList.size() != 0)
                cartModuleList.add(cartModule1);
        }


        setData(cartModuleList);

    }


    /**
     * Sums only over registered layouts, so rows not yet initialised add nothing.
     */
    public int getGoodsCount() {
        int count = 0;
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            count += moduleLayout.getGoodsCount();
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public int getSelectedCount() {
        int count = 0;
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            count += moduleLayout.getSelectedCount();
        }
        return count;
    }


    //获取选中的商品购物车
    public Map<CartModule, List<CartGoodsBean>> getSelectedGoods() {
        Map<CartModule, List<CartGoodsBean>> selectedGoods = new HashMap<>();

        for (CartModuleLayout moduleLayout : moduleLayouts) {
            List<CartGoodsBean> list = new ArrayList<>();
            list.addAll(moduleLayout.getSelectedGoods());
            selectedGoods.put(moduleLayout.getData(), list);
        }

        return selectedGoods;
    }

    //通知购物车中心数据改变
    public void notifyCartCenter() {
        // Changed goods from all layouts go out in one notification, which may carry an empty
        // list.
        List<CartGoodsBean> cartGoodsBeans = new ArrayList<>();
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            if (moduleLayout.getStateChangedGoods().size() > 0)
                cartGoodsBeans.addAll(moduleLayout.getStateChangedGoods());
        }
        mCartEventCenter.notifyGoodsChanged(cartGoodsBeans);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Log.e(TAG, "onBindViewHolder");
        CartHolder cartHolder = (CartHolder) holder;
        // Set on every bind because a recycled layout may be showing a different module than
        // before.
        cartHolder.layout.setOnCartModuleStateChangeListener(this);
        cartHolder.layout.setModuleData(mData.get(position));
        cartHolder.layout.setCartStateCenter(mCartEventCenter);
    }

    @Override
    public void onCartModuleInit(CartModuleLayout cartModuleLayout, boolean selected) {
        // Example: with 3 modules, the third init makes the count 3 and 3 % 3 == 0 fires
        // onCartInit; a full rebind brings the count to 6 and fires it again. contains keeps a
        // recycled layout from being listed twice.
        initedModuleCount++;
        if (!moduleLayouts.contains(cartModuleLayout))
            moduleLayouts.add(cartModuleLayout);
        if (initedModuleCount % getItemCount() == 0)
            listener.onCartInit();
    }

    /**
     * 模块状态改变
     */
    @Override
    public void onCartModuleStateChanged(boolean selected) {
        // Reports all-selected only when the triggering change was a selection and totals match,
        // e.g. 5 goods with 5 selected gives true; any deselection gives false.
        if (selected && (getGoodsCount() == getSelectedCount()))
            listener.onCartStateChanged(true);
        else
            listener.onCartStateChanged(false);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row's root gets no layout params from the
        // RecyclerView.
        CartHolder holder = new CartHolder(inflater.inflate(R.layout.item_cart_module, null));
        return holder;
    }

    //全选
    public void selectAll() {
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            moduleLayout.selectAll();
        }
    }

    /**
     * Copies the given list into mData and clears the registry so stale layouts stop counting; an
     * empty list fires onCartInit at once.
     */
    public void setData(List<CartModule> data) {
        initedModuleCount = 0;
        moduleLayouts.clear();
        mData.clear();
        mData.addAll(data);
        if (mData.size() == 0)
            listener.onCartInit();
        notifyDataSetChanged();
    }


    public void setOnCartStateChangeListener(OnCartStateChangeListener onCartStateChangeListener) {
        this.listener = onCartStateChangeListener;
    }

    //取消全选
    public void unSelectAll() {
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            moduleLayout.unSelectAll();
        }
    }

    /**
     * 取消选中指定商品
     */
    public void unSelectGoods(List<String> goods) {
        // Layouts with nothing selected are skipped; the string list is matched by each layout's
        // own unSelectGoods.
        for (CartModuleLayout moduleLayout : moduleLayouts) {
            if (moduleLayout.getSelectedCount() != 0)
                moduleLayout.unSelectGoods(goods);
        }

    }

    /**
     * Caches the CartModuleLayout found under the cartModule id of the row view.
     */
    class CartHolder extends RecyclerView.ViewHolder {

        CartModuleLayout layout;

        public CartHolder(View itemView) {
            super(itemView);
            layout = (CartModuleLayout) itemView.findViewById(R.id.cartModule);
        }
    }

    //购物车购物状态事件接口
    public interface OnCartStateChangeListener {
        //商品状态变化时触发
        void onCartStateChanged(boolean isSelectedAll);

        //初始化完成后触发
        void onCartInit();
    }
}

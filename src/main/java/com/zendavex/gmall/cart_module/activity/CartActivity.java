/*
 * Hosts the cart screen by placing one CartFragment into the flContent container and keeping it in
 * step with cart edits. initView builds the fragment, commits it and then registers with EventBus;
 * each CartEditEvent makes the fragment reload, and onDestroy unregisters.
 */
package com.zendavex.gmall.cart_module.activity;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.event.CartEditEvent;
import com.zendavex.gmall.cart_module.fragment.CartFragment;

import de.greenrobot.event.EventBus;

/**
 * 购物车
 */
@Route(path = "/cartModule/cartActivity")
public class CartActivity extends GeBaseActivity {


    FragmentManager fm;

    CartFragment normalFragment;

    private void initFragments() {
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(R.id.flContent, normalFragment);
        ft.commit();
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_cart;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        fm = getSupportFragmentManager();
        normalFragment = CartFragment.newInstance(true);
        // The fragment is created before registering, so an event handled here never finds
        // normalFragment null.
        initFragments();
        EventBus.getDefault().register(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus in this package delivers to methods named onEventMainThread on the main thread, so
     * the fragment refresh may touch views directly.
     */
    public void onEventMainThread(CartEditEvent event) {
        normalFragment.refreshData();
    }
}

/*
 * Hosts three tabs, each backed by a child fragment: introduction, spec parameters and order
 * notes. initView reads the production list, the params string and the scroll flag from the
 * arguments, creates all three children and shows the introduction. After that, tab taps hide the
 * current child and show or add the chosen one in the same container. nowFragment tracks the
 * visible child, and setData pushes fresh data into the first two children.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.GoodsInfoBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsProductionBean;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailFragment extends GeBaseFragment {


    /**
     * Bundle keys for the values newInstance stores and initView reads back.
     */
    private static final String EXTRA_DATA = "productionList";
    private static final String EXTRA_DATA_P = "goodsParams";
    private static final String EXTRA_FLAG = "fromGoodsFragment";
    private GoodsIntroductionFragment goodsIntroductionFragment;
    private GoodsParamsFragment goodsParamsFragment;
    private GoodsQAFragment goodsQAFragment;

    public GoodsInfoBean goodsInfoBean;
    CommonTabLayout tabLayout;
    //展示的fragment
    protected Fragment nowFragment;
    private ArrayList<GoodsProductionBean> productionList;
    private String goodsParams;
    private boolean fromGoodsFragment;

    /**
     * Creates the fragment without arguments, so initView leaves productionList and goodsParams
     * null and the flag false.
     */
    public static GoodsDetailFragment newInstance() {
        return new GoodsDetailFragment();
    }

    public static GoodsDetailFragment newInstance(boolean fromGoodsFragment, ArrayList<GoodsProductionBean> productionList, String goodsParams) {

        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, productionList);
        args.putString(EXTRA_DATA_P, goodsParams);
        args.putBoolean(EXTRA_FLAG, fromGoodsFragment);
        GoodsDetailFragment fragment = new GoodsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {

        return R.layout.fragment_goods_detail;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        tabLayout = findV(R.id.tab);


        TabItem item1 = new TabItem("商品详情");
        TabItem item2 = new TabItem("规格参数");
        TabItem item3 = new TabItem("下单须知");

        ArrayList<CustomTabEntity> list = new ArrayList<>();
        list.add(item1);
        list.add(item2);
        list.add(item3);

        // The order of this list fixes the positions 0, 1 and 2 that onTabSelect handles.
        tabLayout.setTabData(list);

        if (getArguments() != null) {
            productionList = (ArrayList<GoodsProductionBean>) getArguments().getSerializable(EXTRA_DATA);
            goodsParams = getArguments().getString(EXTRA_DATA_P);
            fromGoodsFragment = getArguments().getBoolean(EXTRA_FLAG);
        }

        // All three children are created up front, but only the introduction is attached now; the
        // others are added the first time their tab is selected.
        goodsIntroductionFragment = GoodsIntroductionFragment.newInstance(fromGoodsFragment, productionList);
        goodsParamsFragment = GoodsParamsFragment.newInstance(fromGoodsFragment, goodsParams);
        goodsQAFragment = GoodsQAFragment.newInstance(fromGoodsFragment);

        tabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {

                if (position == 0) {
                    switchFragment(nowFragment, goodsIntroductionFragment);
                } else if (position == 1) {
                    switchFragment(nowFragment, goodsParamsFragment);
                } else if (position == 2) {
                    switchFragment(nowFragment, goodsQAFragment);
                }
            }

            // Reselecting the current tab does nothing.
            @Override
            public void onTabReselect(int position) {
            }
        });

        showDefaultFragment();
    }

    /**
     * Removes every child the manager already holds, such as ones restored after the fragment is
     * recreated, so the new introduction fragment isn't stacked over an old one.
     */
    private void showDefaultFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment restored : getChildFragmentManager().getFragments()) {
            transaction.remove(restored);
        }
        transaction.add(R.id.fl_goods_frame, goodsIntroductionFragment).commit();
        // Must name the fragment just added, because switchFragment hides nowFragment before it
        // shows the next child.
        nowFragment = goodsIntroductionFragment;
    }

    private void switchFragment(Fragment from, Fragment to) {
        // Selecting the child that is already visible builds no transaction.
        if (nowFragment != to) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                // 隐藏当前的fragment，add下一个
                transaction.hide(from)
                        .add(R.id.fl_goods_frame, to)
                        .commit();
            } else {
                transaction.hide(from)
                        .show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
        // Updated even when nothing changed, so nowFragment always names the last requested child.
        nowFragment = to;
    }

    /**
     * Forwards data to the children created in initView, so it works only after initView has run;
     * the order-notes child takes no data.
     */
    public void setData(List<GoodsProductionBean> bean, String goodsParams) {
        goodsIntroductionFragment.setData(bean);
        goodsParamsFragment.setData(goodsParams);
    }

    /**
     * Tab entry that carries only a title; both icon ids are returned as 0.
     */
    private static class TabItem implements CustomTabEntity {

        String title;

        public TabItem(String title) {
            this.title = title;
        }

        @Override
        public String getTabTitle() {
            return title;
        }

        @Override
        public int getTabSelectedIcon() {
            return 0;
        }

        @Override
        public int getTabUnselectedIcon() {
            return 0;
        }
    }
}

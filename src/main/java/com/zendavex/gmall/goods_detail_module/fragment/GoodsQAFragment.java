/*
 * Shows the fixed order-notes list from GoodsQaRepository in a RecyclerView. initView builds the
 * list and its adapter, and initData fills that adapter.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.GoodsQaAdapter;
import com.zendavex.gmall.goods_detail_module.model.GoodsQaRepository;

/**
 * 商品详情层，点击“下单须知”tab时，切换显示的页面内容
 */
public class GoodsQAFragment extends GeBaseFragment {

    private static final String EXTRA_FLAG = "fromGoodsFragment";
    RecyclerView rcvQa;
    GoodsQaAdapter adapter;

    public static GoodsQAFragment newInstance(boolean fromGoodsFragment) {

        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FLAG, fromGoodsFragment);
        GoodsQAFragment fragment = new GoodsQAFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_qa;
    }

    @Override
    public void initData() {
        // adapter is assigned only in initView, so this needs initView to have run first or it
        // fails on a null adapter.
        adapter.setNewData(GoodsQaRepository.goodsQABeanList());
    }

    @Override
    public void initView() {
        rcvQa = findV(R.id.rcvQa);
        // Vertical scrolling is turned off while the fromGoodsFragment argument is true.
        rcvQa.setLayoutManager(new LinearLayoutManager(getContext()){
            @Override
            public boolean canScrollVertically() {
                return !getArguments().getBoolean("fromGoodsFragment");
            }
        });
        adapter = new GoodsQaAdapter();
        rcvQa.setAdapter(adapter);

    }
}

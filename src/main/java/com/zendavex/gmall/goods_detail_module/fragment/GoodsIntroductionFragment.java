/*
 * Lists the goods production entries in a RecyclerView. initView sets up a vertical list, whose
 * scrolling is turned off when the fromGoodsFragment flag is true, and then shows the list passed
 * in the arguments. setData can replace that list later.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.adapter.GoodsProductionAdapter;
import com.zendavex.gmall.goods_detail_module.model.GoodsProductionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品详情层，点击“商品详情”tab时，切换显示的页面内容
 */
public class GoodsIntroductionFragment extends GeBaseFragment {


    private static final String EXTRA_DATA = "productionList";
    private static final String EXTRA_FLAG = "fromGoodsFragment";
    private GoodsProductionAdapter mGoodsProductionAdapter;
    private RecyclerView rcvGoodsProduction;

    public static GoodsIntroductionFragment newInstance(boolean fromGoodsFragment , ArrayList<GoodsProductionBean> productionList) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_DATA, productionList);
        args.putBoolean(EXTRA_FLAG, fromGoodsFragment);
        GoodsIntroductionFragment fragment = new GoodsIntroductionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_introduction;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {
        rcvGoodsProduction = rootView.findViewById(R.id.rcv_goods_detail);
        // The flag is read again on every scroll check, so true keeps this list from scrolling by
        // itself for the fragment's whole life.
        rcvGoodsProduction.setLayoutManager(new LinearLayoutManager(getActivity()) {
            @Override
            public boolean canScrollVertically() {
                return !getArguments().getBoolean("fromGoodsFragment");
            }
        });
        //默认数据加载
        setData((List<GoodsProductionBean>) getArguments().getSerializable(EXTRA_DATA));
    }


    /**
     * A null list leaves the current adapter in place. Otherwise each call creates and attaches a
     * new adapter, so earlier rows are dropped rather than merged. rcvGoodsProduction must already
     * have been set by initView.
     */
    public void setData(List<GoodsProductionBean> list) {
        if (list != null){
            mGoodsProductionAdapter = new GoodsProductionAdapter();
            rcvGoodsProduction.setAdapter(mGoodsProductionAdapter);
            mGoodsProductionAdapter.setAdapterData(list);
        }
    }

}

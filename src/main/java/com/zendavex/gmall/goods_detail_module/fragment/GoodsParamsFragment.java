/*
 * Shows the spec-parameter HTML in a WebView. The text comes from the arguments or from setData
 * and is kept in tempContent. It is rendered once the WebView exists, and while no text has been
 * given a centered placeholder block is shown instead.
 */
package com.zendavex.gmall.goods_detail_module.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.goods_detail_module.R;

/**
 * 商品详情层，点击“规格参数”tab时，切换显示的页面内容
 */
public class GoodsParamsFragment extends GeBaseFragment {

    private static final String EXTRA_DATA = "goodsParams";
    private static final String EXTRA_FLAG = "fromGoodsFragment";
    private WebView goodsParams;
    private String tempContent;

    /**
     * Sets only the flag, so initView passes null to setData and the placeholder is shown unless
     * setData later supplies content.
     */
    public static GoodsParamsFragment newInstance(boolean fromGoodsFragment) {
        Bundle args = new Bundle();
        args.putBoolean(EXTRA_FLAG, fromGoodsFragment);
        GoodsParamsFragment fragment = new GoodsParamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GoodsParamsFragment newInstance(boolean fromGoodsFragment, String goodsParams) {

        Bundle args = new Bundle();
        args.putString(EXTRA_DATA, goodsParams);
        args.putBoolean(EXTRA_FLAG, fromGoodsFragment);
        GoodsParamsFragment fragment = new GoodsParamsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_goods_params;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        goodsParams = rootView.findViewById(R.id.tv_goods_params);
        //默认数据加载
        setData(getArguments().getString(EXTRA_DATA));
    }

    public void setData(String originalContent) {
        // Null or empty input doesn't clear earlier content: setData("<p>a</p>") followed by
        // setData("") keeps rendering <p>a</p>.
        if (!TextUtils.isEmpty(originalContent)) {
            tempContent = originalContent;
        }
        // Before initView (the tab not opened yet) only the content is kept; initView renders it.
        if (goodsParams == null) {
            return;
        }
        if (!TextUtils.isEmpty(tempContent)) {
            // With a null base URL, relative links in the content have no page address to resolve
            // against.
            goodsParams.loadDataWithBaseURL(null,"" + tempContent,"text/html", "utf-8",null);
        } else {
            goodsParams.loadDataWithBaseURL(null,"<div style='text-align:center;margin-top:50px;margin-bottom:50px;'>" + "" +
                    "<img src='https://img.shop.example/uploads/nodata.png'>" +
                    "<div style='color:#999'>信息更新中</div>" +
                    "</div>","text/html", "utf-8",null);
        }
    }
}

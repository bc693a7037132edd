/*
 * Binds each GoodsQABean's question and answer into the two text views of an item_goods_qa row
 * through BaseQuickAdapter; the constructor passes only the layout, so items arrive through the
 * base class's data methods.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.GoodsQABean;

public class GoodsQaAdapter extends BaseQuickAdapter<GoodsQABean, BaseViewHolder> {


    public GoodsQaAdapter() {
        super(R.layout.item_goods_qa);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsQABean item) {
        helper.setText(R.id.tvQuestion, item.getQuestion()).setText(R.id.tvAnswer, item.getAnswer());
    }
}

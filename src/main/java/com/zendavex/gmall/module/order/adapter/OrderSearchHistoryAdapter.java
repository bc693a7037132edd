/*
 * Lists saved search keywords, one per row, in the item_order_search_word layout. BaseQuickAdapter
 * creates the rows, and convert writes each KeyWordBean's keyWord into btKeyWord.
 */
package com.zendavex.gmall.module.order.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.local_repo.entity.KeyWordBean;

public class OrderSearchHistoryAdapter extends BaseQuickAdapter<KeyWordBean, BaseViewHolder> {
    public OrderSearchHistoryAdapter() {
        super(R.layout.item_order_search_word);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyWordBean item) {
        helper.setText(R.id.btKeyWord, item.keyWord);
    }
}

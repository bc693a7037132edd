/*
 * Fills each floating category row with the item's text through BaseQuickAdapter's convert
 * callback.
 */
package com.zendavex.gmall.home_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeFloatCate;

public class HomeFloatCateAdapter extends BaseQuickAdapter<HomeFloatCate,BaseViewHolder> {
    public HomeFloatCateAdapter() {
        super(R.layout.item_home_float_cate);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFloatCate item) {
        // Only the text is bound; the row layout comes from the constructor.
        helper.setText(R.id.tvFloatCate,item.getText());
    }
}

/*
 * List adapter that binds each String item to the tvDanmu TextView of an item_danmu row;
 * BaseQuickAdapter inflates the row layout and calls convert once per bound row.
 */
package com.zendavex.gmall.module.live.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;

public class DanmuAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public DanmuAdapter(){
        super(R.layout.item_danmu);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, String s) {
            baseViewHolder.setText(R.id.tvDanmu,s);

    }
}

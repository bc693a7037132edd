/*
 * Binds each address record into an item_address row that shows a selection icon, a default badge,
 * phone, receiver and address text. It registers clicks on the select icon, the edit button and
 * the delete label so the hosting list can react to them.
 */
package com.zendavex.gmall.module.address.adapter;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.bean.AddressBean;

import java.util.List;

public class AddressListAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressListAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        // Only the exact string "1" counts as selected or default, so any other value, including
        // null, shows the normal icon and hides the badge. An empty or null mobile shows a
        // placeholder label instead of a blank.
        helper.setImageResource(R.id.ivSelected, "1".equals(item.getSelected()) ? R.drawable.goods_selected : R.drawable.goods_normal)
                .setVisible(R.id.btDefault, "1".equals(item.getIs_default()))
                .setText(R.id.tvPhone, TextUtils.isEmpty(item.getMobile()) ? "未知电话" : item.getMobile())
                .setText(R.id.tvReceiver, item.getName())
                .setText(R.id.tvAddress, item.getAddress())
                .addOnClickListener(R.id.ivSelected)
                .addOnClickListener(R.id.ibEditAddress)
                .addOnClickListener(R.id.tvDelete);
    }
}

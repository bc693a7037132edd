/*
 * Binds each address into an item_address_edit row with its selection state and labelled receiver,
 * phone and address lines. It registers clicks on the select icon and on the edit and delete
 * labels for the hosting list to handle.
 */
package com.zendavex.gmall.module.address.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.bean.AddressBean;

import java.util.List;

public class AddressManageAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    public AddressManageAdapter(@Nullable List<AddressBean> data) {
        super(R.layout.item_address_edit, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean item) {
        helper.setImageResource(R.id.ivSelected, "1".equals(item.getSelected()) ? R.drawable.goods_selected : R.drawable.goods_normal);
        // Each value is joined to a label with no empty fallback, so a null name, phone or address
        // shows as the text "null" after its label.
        helper.setText(R.id.tvReceiver, "收货人：" + item.getName())
                .setText(R.id.tvPhone, "电话：" + item.getMobile())
                .setText(R.id.tvAddress, "收货地址：" + item.getAddress())
                .addOnClickListener(R.id.ivSelected)
                .addOnClickListener(R.id.tvEditAddr)
                .addOnClickListener(R.id.tvDelAddr);
    }
}

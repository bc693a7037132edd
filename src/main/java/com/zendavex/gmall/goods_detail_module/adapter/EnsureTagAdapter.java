/*
 * Turns a list of strings into tags for a FlowLayout: each position inflates item_goods_tag and
 * puts its string into the tag's text view.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.goods_detail_module.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class EnsureTagAdapter extends TagAdapter<String> {


    public EnsureTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Inflating against the parent without attaching applies the XML layout params, and
        // FlowLayout adds the returned view itself.
        View view = mInflater.inflate(R.layout.item_goods_tag, parent, false);
        final TextView tv = (TextView) view.findViewById(R.id.tv_goods_tag);
        tv.setText(s);
        return view;
    }
}

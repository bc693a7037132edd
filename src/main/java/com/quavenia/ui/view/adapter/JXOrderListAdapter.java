/*
 * Renders each order as a row with the store logo, order id, creation date and paid price, reusing
 * row views handed back by the list. refresh replaces the backing list's contents and asks the
 * list to redraw.
 */
package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavenia.ui.R;
import com.quavenia.ui.entities.JXOrderInfo;

import java.util.List;

public class JXOrderListAdapter extends JXBasicAdapter<JXOrderInfo, ListView> {
    
    private LayoutInflater mInflater;
    
    public JXOrderListAdapter(Context context, List<JXOrderInfo> list) {
        super(context, list);
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row keeps its old texts and image, so every field is rewritten below for the
        // current order.
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.jx_order_item, null);
        }
        
        final JXOrderInfo orderInfo = list.get(position);
        ImageView pic = (ImageView) convertView.findViewById(R.id.iv_order);
        TextView orderIdTv = (TextView) convertView.findViewById(R.id.tv_order_id);
        TextView orderDateTv = (TextView) convertView.findViewById(R.id.tv_order_date);
        TextView orderStatusTv = (TextView) convertView.findViewById(R.id.tv_order_status);
        
        orderIdTv.setText("订单号：" + orderInfo.getOrderId());
        // Glide loads the logo asynchronously into the row's image, showing the default photo
        // drawable until it arrives and scaling the image to fit inside the view.
        Glide
                .with(context)
                .load(orderInfo.getStoreLogoUrl())
                .apply(new RequestOptions().placeholder(R.drawable.jx_ic_photo_default)
                        .fitCenter())
                .into(pic);
        orderDateTv.setText("订单日期：" + orderInfo.getOrderCreatTime());
        orderStatusTv.setText("价格：" + orderInfo.getOrderPayPrice());
        return convertView;
    }

    /**
     * Clears and refills the adapter's own list rather than swapping the reference, then notifies
     * the list view to rebind its rows.
     */
    public void refresh(List<JXOrderInfo> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

}

/*
 * Shows product orders as rows, each with a shop name, a status label, an item count, a total paid
 * amount and a nested list of product rows rebuilt on every bind. The order's status code is
 * mapped to an entry of a string-array resource loaded once in the constructor. refresh replaces
 * the data and triggers a rebind.
 */
package com.quavenia.ui.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.quavenia.ui.R;
import com.quavenia.ui.entities.ZhuiyiProductEntity;
import com.quavenia.ui.entities.ZhuiyiProductOrderEntity;

import java.util.List;

public class ZhuiyiProductOrderListAdapter extends JXBasicAdapter<ZhuiyiProductOrderEntity, ListView> {

    private LayoutInflater mInflater;
    
    /**
     * Status labels read from resources; getView indexes positions 0 to 4, so the array needs at
     * least five entries.
     */
    String[] productOrderStatus;
    
    public ZhuiyiProductOrderListAdapter(Context context, List<ZhuiyiProductOrderEntity> list) {
        super(context, list);
        mInflater = (LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        productOrderStatus = context.getResources().getStringArray(R.array.jx_zhuiyi_product_order_status);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if(convertView == null){
            convertView = mInflater.inflate(R.layout.jx_zhuiyi_product_order_item, null);
        }
        
        ZhuiyiProductOrderEntity info = list.get(position);
        
        TextView shopNameTv = (TextView) convertView.findViewById(R.id.tv_shopName);
        TextView productStatusTv = (TextView) convertView.findViewById(R.id.tv_order_status);
        TextView productNumSumTv = (TextView) convertView.findViewById(R.id.tv_product_num_sum);
        TextView productPriceSumTv = (TextView) convertView.findViewById(R.id.tv_product_price_sum);
        

        shopNameTv.setText(info.getShopName());
        // Counts product entries, not quantities: an order with two products of quantity 3 each
        // shows 2, and a null product list shows 0.
        productNumSumTv.setText("共" + (info.getProductList() == null ? 0 : info.getProductList().size()) + "件商品");
        productPriceSumTv.setText("实付：￥" + info.getOrderTotalPay());

        // A missing or empty status hides the label but keeps its space in the layout, since
        // INVISIBLE, unlike GONE, still takes room.
        if(info.getOrderStatus()==null || info.getOrderStatus().equals("")){
            productStatusTv.setVisibility(View.INVISIBLE);
        }else {
            productStatusTv.setVisibility(View.VISIBLE);
            String status = "";
            // Maps each known status code to an array index, e.g. WAIT_BUYER_PAY to index 1; any
            // unrecognised code falls back to index 3, the same label as TRADE_CLOSED.
            switch (info.getOrderStatus()) {
                case "TRADE_CLOSED":
                    status = productOrderStatus[3];
                    break;
                case "WAIT_BUYER_PAY":
                    status = productOrderStatus[1];
                    break;
                case "WAIT_SELLER_SEND_GOODS":
                    status = productOrderStatus[0];
                    break;
                case "WAIT_BUYER_CONFIRM_GOODS":
                    status = productOrderStatus[2];
                    break;
                case "TRADE_BUYER_SIGNED":
                    status = productOrderStatus[4];
                    break;
                default:
                    status = productOrderStatus[3];
                    break;
            }
            productStatusTv.setText(status);
        }

        LinearLayout contentView = (LinearLayout) convertView.findViewById(R.id.ll_product_content);
        // The recycled row may still hold product views from the order it showed before, so they
        // are removed before this order's products are added.
        contentView.removeAllViews();
        
        if(info.getProductList() != null && info.getProductList().size() > 0){
            for(ZhuiyiProductEntity entity : info.getProductList()){
                // A fresh product view is inflated for every product on every bind; none are
                // reused between binds.
                View productView = mInflater.inflate(R.layout.jx_zhuiyi_product_item, null);
                TextView productNameTv = (TextView) productView.findViewById(R.id.tv_product_name);
                TextView productdesTv = (TextView) productView.findViewById(R.id.tv_product_des);
                TextView productPriceTv = (TextView) productView.findViewById(R.id.tv_product_price);
                TextView productNumTv = (TextView) productView.findViewById(R.id.tv_product_num);
                ImageView productImgIv = (ImageView) productView.findViewById(R.id.iv_product_img);
                
                productNameTv.setText(entity.getProductName());
                productdesTv.setText(entity.getProductdescription());
                productPriceTv.setText("￥" + entity.getProductPrice());
                productNumTv.setText("x" + entity.getProductNum());

                // Each product image loads asynchronously with the default photo as placeholder,
                // fitted within its view.
                Glide
                        .with(context)
                        .load(entity.getProductImgUrl())
                        .apply(new RequestOptions().placeholder(R.drawable.jx_ic_photo_default)
                                .fitCenter())
                        .into(productImgIv);

                contentView.addView(productView);
            }
        }
        return convertView;
    }
    
    public void refresh(List<ZhuiyiProductOrderEntity> list){
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }
}

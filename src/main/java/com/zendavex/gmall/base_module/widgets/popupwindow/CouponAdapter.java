/*
 * Backs a ListView of coupon rows, with mData always holding CartCouponBean items.
 * setCartCouponData takes them as given, while setData converts CouponBean objects field by field.
 * fetchedMap marks the positions that were claimed: setFetched adds a mark and both data setters
 * clear every mark, so marks never outlive the list they were made for. A tap on a row's button
 * goes to the registered OnFetchCouponListener, which decides whether to call setFetched.
 */
package com.zendavex.gmall.base_module.widgets.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.bean.CartCouponBean;
import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<CartCouponBean> mData;
    //是否已领取
    private Map<Integer, Boolean> fetchedMap = new HashMap<>();
    private OnFetchCouponListener listener;

    public CouponAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        mData = new ArrayList<>();
    }

    /**
     * 清除已领数据
     */
    public void clearFetched(){
        fetchedMap.clear();
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final CartCouponBean couponBean = mData.get(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_coupon, parent, false);
            holder.tvAmount = (TextView) convertView.findViewById(R.id.tvAmount);
            holder.tvDesc = (TextView) convertView.findViewById(R.id.tvDesc);
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            holder.btFetch = (StateButton) convertView.findViewById(R.id.btFetch);
            holder.ivGvip = (ImageView) convertView.findViewById(R.id.ivGvip);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The click listener is attached again on every bind so that a recycled row reports its
        // current position and bean, not those of the row it showed before.
        holder.btFetch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onFetchCoupon(couponBean.getCoupon_id(), position,couponBean);
            }
        });
        holder.tvAmount.setText(couponBean.getAmount());
        holder.tvDesc.setText(couponBean.getDesc());
        holder.tvName.setText(couponBean.getName());
        holder.tvDate.setText("有效期：" + couponBean.getStime() + "-" + couponBean.getEtime());
        if (fetchedMap.get(position) == null || !fetchedMap.get(position)) {
            //未领取，可点击
            holder.btFetch.setEnabled(true);
            holder.btFetch.setText("立即领取");
        } else {
            //已领取,不可点击
            holder.btFetch.setEnabled(false);
            holder.btFetch.setText("已领取");
        }
        // Calling "1".equals keeps a null vip flag from throwing; any value other than "1" hides
        // the badge.
        if ("1".equals(couponBean.getIs_vip_only())) {
            //会员专属
            holder.ivGvip.setVisibility(View.VISIBLE);
        } else {
            holder.ivGvip.setVisibility(View.GONE);
        }
        return convertView;
    }

    public void setCartCouponData(List<CartCouponBean> couponData) {
        mData.clear();
        clearFetched();
        // The list is cleared before addAll, so new data replaces the old rows and is never
        // appended to them.
        mData.addAll(couponData);
        notifyDataSetChanged();
    }

    public void setData(List<CouponBean> couponData) {
        mData.clear();
        // Only amount, id, desc, name and both times are copied; the vip flag and condition type
        // are not set here.
        for (CouponBean coupon : couponData) {
            CartCouponBean couponBean = new CartCouponBean();
            couponBean.setAmount(coupon.getAmount());
            couponBean.setCoupon_id(coupon.getId());
            couponBean.setDesc(coupon.getDesc());
            couponBean.setName(coupon.getName());
            couponBean.setEtime(coupon.getEnd_time());
            couponBean.setStime(coupon.getStart_time());
            mData.add(couponBean);
        }
        //每次数据更新后清空
        clearFetched();
        notifyDataSetChanged();
    }

    /**
     * 设置已领取
     * @param position
     */
    public void setFetched(int position){
        // Marks are per position, and notifyDataSetChanged rebinds the rows so this one's button
        // turns disabled with the claimed label.
        fetchedMap.put(position,true);
        notifyDataSetChanged();
    }

    /**
     * 设置领取优惠券回调
     * @param listener
     */
    public void setOnFetchCouponListener(OnFetchCouponListener listener){
        this.listener = listener;
    }


    /**
     * Caches the six child views of item_coupon so that getView skips findViewById on recycled
     * rows.
     */
    class ViewHolder {
        TextView tvAmount;
        TextView tvDesc;
        TextView tvName;
        TextView tvDate;
        StateButton btFetch;
        ImageView ivGvip;
    }
}

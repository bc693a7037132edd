/*
 * Lists a spec's payment options as selectable chips, drawing the one at selectPostion in orange
 * and the others in gray. A tap moves the selection, redraws every row, and then hands the tapped
 * PayBean to the listener given at construction. getSelectItem returns the bean at the current
 * selection, and each chip's label depends on the option's type.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.goods_detail_module.R;

import java.util.List;

public class PayWayAdapter extends BaseQuickAdapter<SpecBean.PayBean, BaseViewHolder> {

    private OnPayWaySelectListener listener;
    /**
     * Index into mData of the highlighted option; it starts at 0, so the first option counts as
     * chosen until another is tapped.
     */
    private  int selectPostion = 0;

    public PayWayAdapter(@Nullable List<SpecBean.PayBean> data, OnPayWaySelectListener listener) {
        super(R.layout.item_pay_way, data);
        this.listener = listener;
        // Field initializers run before this constructor body, so onItemClickListener is already
        // non-null when it is registered here.
        setOnItemClickListener(onItemClickListener);
    }
    OnItemClickListener onItemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick( BaseQuickAdapter adapter, View view, int position) {
            // The selection is updated before the callback, so a listener that calls getSelectItem
            // sees the tapped option.
            selectItem(position);
            listener.onPayWaySelect(mData.get(position));
        }
    };

    @Override
    protected void convert(BaseViewHolder helper, SpecBean.PayBean item) {
        // Compared against the layout position so that a full refresh re-evaluates every row
        // against the new selection.
        if(selectPostion == helper.getLayoutPosition()){
            helper.setBackgroundRes(R.id.tvPay,R.drawable.bg_corner4dp_orange)
                    .setTextColor(R.id.tvPay,mContext.getResources().getColor(R.color.global_orange));
        }else{
            helper.setBackgroundRes(R.id.tvPay,R.drawable.bg_corner4dp_gray)
                    .setTextColor(R.id.tvPay,mContext.getResources().getColor(R.color.text_color_common_gray));
        }
        //获取支付方式，pure_cash：纯人民币，pure_point：纯积分，mix:混合使用
        if("pure_cash".equals(item.getType())){
            helper.setText(R.id.tvPay,"¥"+item.getCash());
        }else if("pure_point".equals(item.getType())){
            helper.setText(R.id.tvPay,"积分"+item.getPoint());
        }else if("mix".equals(item.getType())){
            helper.setText(R.id.tvPay,"¥"+item.getCash()+"+积分"+item.getPoint());
        }
    }

 /**
  * Reads mData at the stored index, so the list has to hold at least selectPostion + 1 items.
  */
 public SpecBean.PayBean getSelectItem(){
        return mData.get(selectPostion);
 }
public void selectItem(int postion){
     selectPostion=postion;
     // A full refresh is used because both the old and the new row change appearance.
     notifyDataSetChanged();
}

    public interface OnPayWaySelectListener{
        void onPayWaySelect(SpecBean.PayBean item);
    }
}

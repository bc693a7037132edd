/*
 * Binds each suggested add-on goods item into one shared item layout, in one of two modes chosen
 * once at construction. The popup mode shows the item image, name and an "x" plus quantity label.
 * The other mode shows a different image and name, a rating line, a clickable cart icon and VIP
 * price badges. Both modes end by writing the price.
 */
package com.zendavex.gmall.cart_module.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.model.MakeupGoodsBean;

public class MakeupGoodsAdapter extends BaseQuickAdapter<MakeupGoodsBean, BaseViewHolder> {

    /**
     * Fixed for the adapter's lifetime, so every row it binds uses the same branch of convert.
     */
    private boolean inPopupWindow;

    public MakeupGoodsAdapter(boolean inPopupWindow) {
        super(R.layout.item_makeup_goods);
        this.inPopupWindow = inPopupWindow;
    }

    @Override
    protected void convert(BaseViewHolder helper, MakeupGoodsBean item) {

        // Item views are recycled, so each branch sets the visibility of the views it toggles on
        // every bind rather than relying on the layout defaults.
        if (inPopupWindow) {
            Glide
                    .with(mContext)
                    .load(item.getImg())
                    .into((ImageView) helper.getView(R.id.ivGoods));

            // Quantity is shown by prefixing "x", so a qty of 2 renders as "x2".
            helper.setVisible(R.id.tvCommentRate, false)
                    .setVisible(R.id.ivCart, false)
                    .setVisible(R.id.tvAmount, true)
                    .setText(R.id.tvAmount, "x" + item.getQty())
                    .setText(R.id.tvGoodsName, item.getGoods_name());
        } else {
            Glide
                    .with(mContext)
                    .load(item.getM_img())
                    .into((ImageView) helper.getView(R.id.ivGoods));

            // Registering ivCart as a child click lets the adapter's item-child-click listener
            // receive cart taps; the popup branch does not register it, so the hidden icon never
            // reports clicks.
            helper.setVisible(R.id.tvCommentRate, true)
                    .setVisible(R.id.ivCart, true)
                    .setVisible(R.id.tvAmount, false)
                    .addOnClickListener(R.id.ivCart)
                    .setText(R.id.tvCommentRate, "好评率" + item.getRate())
                    .setText(R.id.tvGoodsName, item.getA_name());

            // VIP专享价
            if ("1".equals(item.getIs_use_vip_price())) {
                // VIP折扣
                if ("discount".equals(item.getVip_price_type())) {
                    // The discount value is shown with 折 appended, so "8.5" becomes "8.5折".
                    helper.setVisible(R.id.llVipDiscount, true)
                            .setVisible(R.id.ivVipOnlyPrice, false)
                            .setText(R.id.tvVipDiscount, item.getVip_discount_show() + "折");

                } else {
                    helper.setVisible(R.id.llVipDiscount, false)
                            .setVisible(R.id.ivVipOnlyPrice, true);
                }

            } else {
                helper.setVisible(R.id.llVipDiscount, false)
                        .setVisible(R.id.ivVipOnlyPrice, false);
            }
        }

        // 商品价格
        helper.setText(R.id.tvPrice, "¥" + item.getPrice());
    }
}

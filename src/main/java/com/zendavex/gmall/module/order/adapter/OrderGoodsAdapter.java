/*
 * Shows the goods of a single order as rows inside an order card, one OrderGoodsBean per row. The
 * owning order row calls the setters for status, count, amount and group-buy state, then hands
 * over the goods list, and convert reads those shared values for every row. The status line
 * appears only on the first row and the total only on the last, so a one-item order shows both.
 */
package com.zendavex.gmall.module.order.adapter;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.module.order.model.OrderGoodsBean;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;

public class OrderGoodsAdapter extends BaseQuickAdapter<OrderGoodsBean, BaseViewHolder> {
    public OrderGoodsAdapter() {
        super(R.layout.item_order_goods);
    }

    /**
     * Order-level values shared by every row. Set them before the goods list so that newly bound
     * rows show the current order.
     */
    String amount;
    String count;
    String orderStatus;
    String groupStatus;
    int isGroup;
    /**
     * Created on the first bind and reused for every row after that.
     */
    GlideRoundTransform glideRoundTransform;

    @Override
    protected void convert(BaseViewHolder helper, OrderGoodsBean item) {
        if (glideRoundTransform == null)
            glideRoundTransform = new GlideRoundTransform(mContext, 8);
        // The shop-name header is shown only for goods that carry a non-empty tag.
        if (!TextUtils.isEmpty(item.getTag())) {
            helper.setVisible(R.id.rlGoodsHeader,true);
        }else{
            helper.setVisible(R.id.rlGoodsHeader,false);
        }
        if (helper.getLayoutPosition() == 0) {
            helper.setVisible(R.id.tvOrderStatus,true).setText(R.id.tvOrderStatus, orderStatus);
        } else {
            helper.setVisible(R.id.tvOrderStatus,false);
        }

        if (helper.getLayoutPosition() == mData.size() - 1) {
            // For count "3" and amount "99.00" the text reads 共3件商品 合计: ¥99.00.
            helper.setVisible(R.id.tvTotalPrice,true).setText(R.id.tvTotalPrice, "共" + count + "件商品 合计: ¥" + amount);
        } else {
            helper.setVisible(R.id.tvTotalPrice,false);
        }

        StateButton btnTag = helper.getView(R.id.btTag);
        btnTag.setText(item.getTag());
        // The tag's background color is picked by matching the tag text against the goods-type
        // string resources.
        if (mContext.getString(R.string.goods_type_gmart).equals(item.getTag())) {
            btnTag.setNormalBackgroundColor(mContext.getResources().getColor(R.color.bg_tag_gmart));
        } else if (mContext.getString(R.string.goods_type_sea).equals(item.getTag())) {
            btnTag.setNormalBackgroundColor(mContext.getResources().getColor(R.color.bg_tag_sea));
        } else if (mContext.getString(R.string.goods_type_self).equals(item.getTag())) {
            btnTag.setNormalBackgroundColor(mContext.getResources().getColor(R.color.bg_tag_self));
        } else if (mContext.getString(R.string.goods_type_zhuangui).equals(item.getTag())) {
            btnTag.setNormalBackgroundColor(mContext.getResources().getColor(R.color.bg_tag_zhuangui));
        }

        Glide.with(mContext)
                .load(item.getB_img()).apply((RequestOptions.bitmapTransform(glideRoundTransform)))
                .into(((ImageView) helper.getView(R.id.ivGoods)));
        helper.setText(R.id.tvHeader, item.getShop_name())
                .setText(R.id.tvPrice, "¥" + item.getOrder_price() + "\nx" + item.getQty());
        // Joins both spec names with a space, or shows whichever one is present. The empty case
        // sets "" so a recycled row does not keep the previous spec.
        if (!TextUtils.isEmpty(item.getSpec1_name()) && !TextUtils.isEmpty(item.getSpec2_name())) {
            helper.setText(R.id.tvSpec, item.getSpec1_name() + " " + item.getSpec2_name());
        } else if (!TextUtils.isEmpty(item.getSpec1_name())) {
            helper.setText(R.id.tvSpec, item.getSpec1_name());
        } else if (!TextUtils.isEmpty(item.getSpec2_name())) {
            helper.setText(R.id.tvSpec, item.getSpec2_name());
        } else {
            helper.setText(R.id.tvSpec, "");
        }
        if (isGroup == 1) {
            // The two leading spaces make room for the icon. The ImageSpan covers the first
            // character and the second space separates the icon from the name. The icon is drawn
            // at 50 by 50 px.
            SpannableString mSpannableString = new SpannableString("  " + item.getGoods_name());
            Drawable d = mContext.getResources().getDrawable(R.drawable.icon_groupbuy);
            d.setBounds(0, 0, 50, 50);
            ImageSpan span = new ImageSpan(d);
            mSpannableString.setSpan(span, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            helper.setText(R.id.tvGoodsName, mSpannableString);
        } else {
            helper.setText(R.id.tvGoodsName, item.getGoods_name());
        }
        // When group status is set, it appears on every row of the order.
        if (!TextUtils.isEmpty(groupStatus)) {
            helper.setVisible(R.id.tvGroupStatus,true).setText(R.id.tvGroupStatus, groupStatus);
        } else {
            helper.setVisible(R.id.tvGroupStatus,false);
        }

    }

    public void setCount(String count) {
        this.count = count;
    }



    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setOrderStatus(String status) {
        this.orderStatus = status;
    }

    public void setGroupBuyInfo(int isGroup,String groupStatus){
        this.isGroup = isGroup;
        this.groupStatus = groupStatus;
    }
}

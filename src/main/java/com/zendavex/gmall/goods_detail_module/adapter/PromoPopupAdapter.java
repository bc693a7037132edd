/*
 * Binds promotion rows for a popup; each row shows the promo's name and shows its memo line only
 * when the memo is non-empty.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.PromoBean;

public class PromoPopupAdapter extends BaseQuickAdapter<PromoBean, BaseViewHolder> {
    public PromoPopupAdapter() {
        super(R.layout.item_promo_popup);
    }

    @Override
    protected void convert(BaseViewHolder helper, PromoBean item) {


         // Visibility is set on every bind so a recycled row does not keep an earlier promo's
         // state; a null or empty memo hides the line.
         helper.setVisible(R.id.tvPromoDesc,TextUtils.isEmpty(item.getMemo()) ? false :true);
           helper.setText(R.id.tvPromoName,item.getName())
        .setText(R.id.tvPromoDesc,item.getMemo());
    }


}

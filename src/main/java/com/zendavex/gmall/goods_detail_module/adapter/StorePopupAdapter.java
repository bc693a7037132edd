/*
 * Lists stores in a popup with single selection. The selected store is drawn in orange with the
 * selected icon, and the others in dark text with the plain icon. The highlight comes from each
 * TeYeBean's own selected flag. select moves that flag from the previously chosen index to the new
 * one.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.TeYeBean;

public class StorePopupAdapter extends BaseQuickAdapter<TeYeBean, BaseViewHolder> {
    /**
     * Index taken as selected; it starts at 0, so item 0 has to be marked selected in the supplied
     * data for the flags and this index to agree.
     */
    private int selectedPostion =0;
    public StorePopupAdapter() {
        super(R.layout.item_store_popup);
    }

    @Override
    protected void convert(BaseViewHolder helper, TeYeBean item) {

        // Appearance depends only on the bean's flag, not on selectedPostion.
        if(item.isSelected()){
            helper.setTextColor(R.id.tvStore,mContext.getResources().getColor(R.color.global_orange))
            .setText(R.id.tvStore,item.getName())
                    .setImageResource(R.id.ivStore,R.drawable.icon_store_selected);
        }else{
            helper.setTextColor(R.id.tvStore,mContext.getResources().getColor(R.color.goods_detail_text_light_black))
                    .setText(R.id.tvStore,item.getName())
                    .setImageResource(R.id.ivStore,R.drawable.icon_store);
        }
    }
    public void select(int postion){
        // Choosing the index that is already selected does nothing, so no redraw is triggered.
        if(postion != selectedPostion){
            mData.get(postion).setSelected(true);
            mData.get(selectedPostion).setSelected(false);
            selectedPostion = postion;
            // Two rows change their flag, so a full refresh redraws both.
            notifyDataSetChanged();
        }
    }
}

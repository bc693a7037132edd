/*
 * Binds SortTopCateBean items into rows of a single-choice list. The selected row's name shows in
 * orange and the others in gray. The adapter tracks the selected index itself and copies it into
 * the beans' selected flags.
 */
package com.zendavex.gmall.module.sort.adapter;

import android.content.res.Resources;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.sort.model.SortTopCateBean;

public class SortTopCateAdapter extends BaseQuickAdapter<SortTopCateBean,BaseViewHolder> {

    /**
     * Index into mData of the selected bean. It starts at 0, so getSelected returns the first item
     * until select runs, and it throws on an empty list.
     */
    private int selectedPostion = 0;

    public SortTopCateAdapter(){
        super(R.layout.item_sort_top_cate);
    }

    @Override
    protected void convert(BaseViewHolder helper, SortTopCateBean item) {

        helper.setTextColor(R.id.tvCateName,
                (item.isSelected() ? mContext.getResources().getColor(R.color.global_orange) :
                        mContext.getResources().getColor(R.color.text_color_common_gray)));
        helper.setText(R.id.tvCateName,item.getName());
        // Layout position counts header views, so subtracting them gives the data index. With 5
        // items, only index 4 hides its divider.
        helper.setVisible(R.id.divider,helper.getLayoutPosition()-getHeaderLayoutCount()!=mData.size()-1);

    }

    public SortTopCateBean getSelected() {
        return mData.get(selectedPostion);
    }

    public void select(int pos){
        if (pos == selectedPostion) return;
        // Clears the old flag before setting the new one, then rebinds every row. An index outside
        // mData throws.
        mData.get(selectedPostion).setSelected(false);
        mData.get(pos).setSelected(true);
        selectedPostion = pos;
        notifyDataSetChanged();
    }
}

/*
 * Shows top-level categories as two-line labels and tracks one selected index, giving the selected
 * item orange text and a visible indicator. select clears the old item's flag, sets the new one
 * and redraws the whole list. setNewData puts the index back to 0 before the list is loaded.
 * Position 0 always gets its own background and white text with no indicator, whatever its
 * selection flag.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.res.Resources;
import android.view.View;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeTopCate;

import java.util.List;

//顶部一级分类列表
public class HomeTopCateAdapter extends BaseQuickAdapter<HomeTopCate, BaseViewHolder> {
    /**
     * Index into mData of the selected item. It starts at 0 and is changed only by select and
     * setNewData.
     */
    private int selectedPostion = 0;

    public HomeTopCateAdapter() {
        super(R.layout.item_home_topcate);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeTopCate item) {
        if (helper.getLayoutPosition() == 0) {
            helper.setBackgroundRes(R.id.tvCateName, R.drawable.bg_home_first_cate)
                    .setTextColor(R.id.tvCateName, mContext.getResources().getColor(R.color.gmall_base_white))
                    .setVisible(R.id.indicator, false);
        } else {
            // Rows are reused, so the background set for position 0 has to be cleared here for
            // every other row.
            helper.setBackgroundRes(R.id.tvCateName, 0);
            View indicator = helper.getView(R.id.indicator);
            if (item.isSelected()) {
                indicator.setVisibility(View.VISIBLE);
                helper.setTextColor(R.id.tvCateName, mContext.getResources().getColor(R.color.global_orange_light));
            } else {
                indicator.setVisibility(View.INVISIBLE);
                helper.setTextColor(R.id.tvCateName, mContext.getResources().getColor(R.color.global_color_common_black));
            }
        }

        //截取前两个字和后面剩余的几个字两行展示
        String originalName = item.getName();
        String formatName;
        // Names of four or more characters keep only their first four, so "ABCDE" becomes
        // "AB\nCD". Shorter names keep everything, so "ABC" becomes "AB\nC". Both branches take
        // the first two characters, so the name needs at least two.
        if (originalName.length() >= 4) {
            formatName = originalName.substring(0, 2).concat("\n");
            formatName = formatName.concat(originalName.substring(2, 4));
        } else {
            formatName = originalName.substring(0, 2).concat("\n");
            formatName = formatName.concat(originalName.substring(2, originalName.length()));
        }

        helper.setText(R.id.tvCateName, formatName);
    }


    public HomeTopCate getSelected() {
        return mData.get(selectedPostion);
    }

    public int getSelectedPostion() {
        return selectedPostion;
    }

    /**
     * Selecting the current index does nothing. Otherwise the flag moves from the old item to the
     * new one before the index is updated.
     */
    public void select(int postion) {
        if (postion == selectedPostion) {
            return;
        }
        mData.get(selectedPostion).setSelected(false);
        mData.get(postion).setSelected(true);
        selectedPostion = postion;
        notifyDataSetChanged();
    }

    @Override
    public void setNewData(@Nullable List<HomeTopCate> data) {
        selectedPostion = 0;
        super.setNewData(data);
    }

}

/*
 * A TagAdapter for second-level spec tags that keeps a single selected position, where -1 stands
 * for no selection. Each getView call inflates a new item_pop_tag view and colours it orange if
 * selected, gray otherwise. Calling selectItem records the position and triggers
 * notifyDataChanged, so the FlowLayout redraws every tag with the updated colours.
 */
package com.zendavex.gmall.base_module.widgets.popupwindow;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.base_module.R;
import com.zendavex.gmall.base_module.bean.SpecLevel2;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class PopupTagSpec2Adapter extends TagAdapter<SpecLevel2> {
    private int selectPosition = -1;

    public PopupTagSpec2Adapter(List<SpecLevel2> datas) {
        super(datas);
    }

    public PopupTagSpec2Adapter(List<SpecLevel2> datas, int selectPosition) {
        super(datas);
        this.selectPosition = selectPosition;
    }

    /**
     * Returns getItem(selectPosition), so when nothing is selected the lookup is made with -1.
     */
    public SpecLevel2 getSelectItem() {
        return getItem(selectPosition);
    }


    public int getSelectPostion() {
        return selectPosition;
    }


    @Override
    public View getView(FlowLayout parent, int position, SpecLevel2 s) {
        View tagLayout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pop_tag, null);
        TextView tvTag = (TextView) tagLayout.findViewById(R.id.tv_tag);
        tvTag.setText(getItem(position).getName());
        Context context = parent.getContext();
        // Example: with selectPosition 0, the first tag gets the orange text and background and
        // every later tag gets the gray ones.
        if (position == selectPosition) {
            tvTag.setTextColor(context.getResources().getColor(R.color.global_orange));
            tvTag.setBackground(context.getResources().getDrawable(R.drawable.bg_corner4dp_orange));
        } else {
            tvTag.setTextColor(context.getResources().getColor(R.color.text_color_common_gray));
            tvTag.setBackground(context.getResources().getDrawable(R.drawable.bg_corner4dp_gray));
        }
        return tagLayout;
    }

    public void selectItem(int selectPosition) {
        this.selectPosition = selectPosition;
        notifyDataChanged();
    }
}

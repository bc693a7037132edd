/*
 * Row of five comment filters (all, good, mid, bad and with images), each a label plus a count,
 * that moves an orange highlight to the tapped one and reports it. initView inflates the layout,
 * builds an ItemHolder per filter keyed by its action string, marks all as selected and gives each
 * label a click handler. A tap notifies OnCommentFilterSelectListener first and only then moves
 * the highlight, so during the callback the previous item is still the selected one.
 */
package com.zendavex.gmall.goods_detail_module.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.goods_detail_module.R;

import java.util.ArrayList;
import java.util.List;

public class CommentFilterView extends LinearLayout {

    private Context mContext;
    private LayoutInflater inflater;
    ItemHolder all, good, mid, bad, img;
    private ItemHolder selecteditem;
    private OnCommentFilterSelectListener listener;
    private List<ItemHolder> items = new ArrayList<>();

    public interface OnCommentFilterSelectListener {
        void onCommentFilterSelect(ItemHolder item);
    }

    /**
     * Non-static inner class, so each instance belongs to a CommentFilterView; action is the key
     * that setSelected compares.
     */
    public class ItemHolder {
        public TextView tvAction;
        public String action;
        public TextView tvNum;
    }

    public CommentFilterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        inflater.inflate(R.layout.view_comment_filter, this, true);
        all = new ItemHolder();
        all.action = "all";
        all.tvAction = findViewById(R.id.tvAll);
        all.tvNum = findViewById(R.id.tvAllNum);
        items.add(all);

        good = new ItemHolder();
        good.action = "good";
        good.tvAction = findViewById(R.id.tvGood);
        good.tvNum = findViewById(R.id.tvGoodNum);
        items.add(good);

        mid = new ItemHolder();
        mid.action = "mid";
        mid.tvAction = findViewById(R.id.tvMid);
        mid.tvNum = findViewById(R.id.tvMidNum);
        items.add(mid);

        bad = new ItemHolder();
        bad.action = "bad";
        bad.tvAction = findViewById(R.id.tvBad);
        bad.tvNum = findViewById(R.id.tvBadNum);
        items.add(bad);

        img = new ItemHolder();
        img.action = "img";
        img.tvAction = findViewById(R.id.tvPic);
        img.tvNum = findViewById(R.id.tvPicNum);
        items.add(img);

        // Only the selection pointer is set here and no color is applied, so the starting look of
        // every label is whatever the layout defines.
        selecteditem = all;

        for (final ItemHolder item : items) {
            item.tvAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCommentFilterSelect(item);
                    }
                    setSelected(item);
                }
            });
        }
    }

    private void setSelected(ItemHolder targetItem) {
        // Compares by action string, so tapping the current filter leaves the colors alone;
        // otherwise the old label and count turn black and the new ones turn orange.
        if (!selecteditem.action.equals(targetItem.action)) {
            selecteditem.tvAction.setTextColor(mContext.getResources().getColor(R.color.global_color_common_black));
            selecteditem.tvNum.setTextColor(mContext.getResources().getColor(R.color.global_color_common_black));
            targetItem.tvAction.setTextColor(mContext.getResources().getColor(R.color.global_orange));
            targetItem.tvNum.setTextColor(mContext.getResources().getColor(R.color.global_orange));
        }
        selecteditem = targetItem;
    }

    /**
     * Arguments follow the order all, good, mid, bad, img and are shown exactly as given, with no
     * formatting.
     */
    public void setCommentCount(String all, String good, String mid, String bad, String img) {
        this.all.tvNum.setText(all);
        this.good.tvNum.setText(good);
        this.mid.tvNum.setText(mid);
        this.bad.tvNum.setText(bad);
        this.img.tvNum.setText(img);
    }

    public void setOnCommentFilterSelectListener(OnCommentFilterSelectListener onItemSelectListener) {
        listener = onItemSelectListener;
    }
}

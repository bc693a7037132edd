/*
 * Inflates a comment filter bar of five label/count text pairs and wraps each pair in an
 * ItemHolder that carries its action key. One holder is tracked as the selection, starting at
 * "all". Tapping a label first notifies the registered listener with that holder, then recolors
 * the old selection black and the new one orange. Counts are pushed in from outside through
 * setCommentCount.
 */
package com.zendavex.gmall.module.view.comment_filter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.R;

import java.util.ArrayList;
import java.util.List;

public class CommentFilterView extends LinearLayout {

    /**
     * Groups one label view, its count view and the action key; setSelected compares holders by
     * action, so two holders with the same action count as the same selection.
     */
    public class ItemHolder {
        public TextView tvAction;
        public TextView tvNum;
        public String action;
    }

    public interface OnCommentFilterSelectListener {
        void onCommentFilterSelect(ItemHolder holder);
    }

    ItemHolder all;
    ItemHolder good;
    ItemHolder mid;
    ItemHolder bad;
    ItemHolder img;

    /**
     * Never null after initView; it starts as "all" and is replaced on every tap.
     */
    private ItemHolder selecteditem;
    private Context mContext;
    private LayoutInflater inflater;
    private OnCommentFilterSelectListener listener;

    private List<ItemHolder> items = new ArrayList<>();

    public CommentFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        inflater = LayoutInflater.from(context);
        initView();
    }

    private void initView() {
        // Attaching to this view makes the inflated children searchable by the findViewById calls
        // below.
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

        // Only the reference is set here and no color is changed, so the initial look of "all"
        // comes from the layout.
        selecteditem = all;

        for (final ItemHolder item : items) {
            item.tvAction.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before setSelected, so during the callback the previous
                    // item is still the stored selection; with no listener the tap only recolors.
                    if (listener != null) {
                        listener.onCommentFilterSelect(item);
                    }
                    setSelected(item);
                }
            });
        }
    }


    /**
     * Tapping the item already selected changes no colors. Example: selection "all", tap "bad":
     * both "all" views turn black, both "bad" views turn orange, and "bad" becomes the selection.
     */
    private void setSelected(ItemHolder newItem) {
        if (!selecteditem.action.equals(newItem.action)) {
            selecteditem.tvAction.setTextColor(mContext.getResources().getColor(R.color.global_color_common_black));
            selecteditem.tvNum.setTextColor(mContext.getResources().getColor(R.color.global_color_common_black));
            newItem.tvAction.setTextColor(mContext.getResources().getColor(R.color.global_orange));
            newItem.tvNum.setTextColor(mContext.getResources().getColor(R.color.global_orange));
        }

        selecteditem = newItem;
    }


    /**
     * Each string is shown exactly as given, with no formatting, and the order of arguments maps
     * to all, good, mid, bad, image.
     */
    public void setCommentCount(String allCount,String goodCount,String midCount,String badCount,String picCount){
        all.tvNum.setText(allCount);
        good.tvNum.setText(goodCount);
        mid.tvNum.setText(midCount);
        bad.tvNum.setText(badCount);
        img.tvNum.setText(picCount);
    }


    public void setOnCommentFilterSelectListener(OnCommentFilterSelectListener listener) {
        this.listener = listener;
    }
}

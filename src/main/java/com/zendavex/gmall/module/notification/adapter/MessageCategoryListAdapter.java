/*
 * Binds message entries to list rows: each entry's time, title and text, plus an optional logo
 * loaded with Glide. Types 0 and 1 share one row layout and type 2 uses a second one; the entity's
 * item type picks which one a row gets.
 */
package com.zendavex.gmall.module.notification.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.DateUtils;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.notification.bean.MessageCategoryEntity;
import com.zendavex.gmall.module.util.ValidateUtils;

import java.util.List;

public class MessageCategoryListAdapter extends BaseMultiItemQuickAdapter<MessageCategoryEntity, BaseViewHolder> {

    /**
     * Built once in the constructor and reused for every logo load.
     */
    private RequestOptions imgOptions;

    public MessageCategoryListAdapter(@Nullable List<MessageCategoryEntity> data) {
        super(data);
        addItemType(0, R.layout.item_message_center_type1);
        addItemType(1, R.layout.item_message_center_type1);
        addItemType(2, R.layout.item_message_center_type2);

        imgOptions = new RequestOptions();
        // Placeholder and error share one drawable, so a logo that is still loading looks the same
        // as one that failed; center crop fills the view.
        imgOptions.placeholder(R.drawable.bg_activity_bottom)
                .error(R.drawable.bg_activity_bottom)
                .centerCrop();
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageCategoryEntity item) {
        // Each text is set when non-empty and cleared otherwise. Timestamps are cut to month and day.
        if (!ValidateUtils.isNull(item.getCreated_at())) {
            helper.setText(R.id.tv_time,
                    DateUtils.formartDate(DateUtils.parseDate(item.getCreated_at(),
                            "yyyy-MM-dd HH:mm:ss"), "MM-dd"));
        } else {
            helper.setText(R.id.tv_time, "");
        }
        if (!ValidateUtils.isNull(item.getTitle())) {
            helper.setText(R.id.tv_title, item.getTitle());
        } else {
            helper.setText(R.id.tv_title, "");
        }
        if (!ValidateUtils.isNull(item.getContent())) {
            helper.setText(R.id.tv_content, item.getContent());
        } else {
            helper.setText(R.id.tv_content, "");
        }

        // Template 0 means no logo. The visible call in the other branch is needed because rows
        // are reused and may have been hidden by an earlier item.
        if (item.getTemplate_id() == 0) {
            helper.setVisible(R.id.iv_logo, false);
        } else {
            helper.setVisible(R.id.iv_logo, true);
            Glide.with(mContext)
                    .load(item.getImage())
                    .apply(imgOptions)
                    .into((ImageView) helper.getView(R.id.iv_logo));
        }

    }
}

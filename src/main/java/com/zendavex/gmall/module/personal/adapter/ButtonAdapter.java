/*
 * Binds each personal-center button entry to a list cell. The icon is loaded from its image URL
 * and the name is shown in red only for the online customer service entry, black otherwise. A
 * badge count appears only when the count string is neither empty nor "0".
 */
package com.zendavex.gmall.module.personal.adapter;

import android.content.res.Resources;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.personal.model.ButtonBean;

/**
 * 个人中心的Button
 */
public class ButtonAdapter extends BaseQuickAdapter<ButtonBean,BaseViewHolder> {

    public ButtonAdapter() {
        super(R.layout.item_personalinfo_button);
    }

    @Override
    protected void convert(BaseViewHolder helper, ButtonBean item) {
        Glide.with(mContext).load(item.getImg_url()).into((ImageView) helper.getView(R.id.ivButton));
        helper.setText(R.id.tvButton,item.getName());
        // The colour is chosen by exact match on the display name, so any other name gets black.
        if ("在线客服".equals(item.getName())){
            helper.setTextColor(R.id.tvButton,mContext.getResources().getColor(R.color.font_common_red));
        }else {
            helper.setTextColor(R.id.tvButton,mContext.getResources().getColor(R.color.black));
        }
        // The count is checked as text, not as a number: "5" shows as "5", while "120" has three
        // characters and shows as "99+".
        if (TextUtils.isEmpty(item.getNum())||"0".equals(item.getNum())){
            helper.setVisible(R.id.tvNum,false);
        }else {
            helper.setVisible(R.id.tvNum,true);
            //数字达到3位显示99+
            helper.setText(R.id.tvNum, item.getNum().length() > 2 ? "99+" : item.getNum());
        }
    }
}

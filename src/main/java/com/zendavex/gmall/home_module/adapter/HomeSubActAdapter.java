/*
 * Binds each activity sub-item into a fixed-size tile, sized so that three tiles fit across the
 * screen, and sets its title, subtitle and image. The screen width and margin are read once in the
 * constructor and reused by every convert call.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeSelectedAct;

public class HomeSubActAdapter extends BaseQuickAdapter<HomeSelectedAct.SelectedActSub,BaseViewHolder> {

    /**
     * Width-to-height ratio of a tile. The height is the width divided by this, about 1.286 times
     * the width.
     */
    double ratio = 210.0 / 270;
    int screenWidth;
    int margin;

    public HomeSubActAdapter(Context context) {
        super(R.layout.item_selected_act_sub);
        screenWidth = ScreenUtil.getScreenWidth(context);
        margin = context.getResources().getDimensionPixelOffset(R.dimen.common_space_m);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeSelectedAct.SelectedActSub item) {

        LinearLayout linearLayout = helper.getView(R.id.llActSub);
        ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();

        // Six margins are removed before the width is split into three. For example, a screen of
        // 1080 with a margin of 24 gives (1080 - 144) / 3 = 312 wide, and 312 / 0.7778 truncates
        // to 401 high.
        int itemWidth = (screenWidth - margin * 6) / 3;
        int itemHeight = (int) (itemWidth / ratio);
        layoutParams.width = itemWidth;
        layoutParams.height = itemHeight;
        linearLayout.setLayoutParams(layoutParams);

        helper.setText(R.id.tvTitle, item.getText()).setText(R.id.tvSubTitle, item.getText3());
        Glide.with(mContext).load(item.getImg()).into((ImageView) helper.getView(R.id.ivSubAct));

    }


}

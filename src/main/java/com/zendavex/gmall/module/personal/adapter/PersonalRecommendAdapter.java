/*
 * Lays out recommended goods in a two-column grid. Each cell shows price, discount, title and a
 * struck-through original price. Its image is sized from the screen width so that two columns plus
 * three margins fill a row. Two shared LayoutParams objects give even and odd positions different
 * outer margins, chosen by layout position each time a cell is bound.
 */
package com.zendavex.gmall.module.personal.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.personal.model.RecommendGoodsBean;
import com.zendavex.gmall.base_module.utils.ScreenUtil;

public class PersonalRecommendAdapter extends BaseQuickAdapter<RecommendGoodsBean, BaseViewHolder> {
    private RequestOptions placeHolderOption;
    private int marginPixel;
    private LinearLayout.LayoutParams ivGoodsLayoutParams;
    /**
     * Given to even positions. Holds only left and bottom margins, and one instance is shared by
     * every such cell.
     */
    private LinearLayout.LayoutParams rightmargin=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    /**
     * Given to odd positions. Holds left, right and bottom margins, and one instance is shared by
     * every such cell.
     */
    private LinearLayout.LayoutParams leftMargin=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    public PersonalRecommendAdapter(Context context) {
        super(R.layout.item_personal_recommend);
        marginPixel=context.getResources().getDimensionPixelSize(R.dimen.common_space_m);
        rightmargin.leftMargin=marginPixel;
        rightmargin.bottomMargin=marginPixel;
        leftMargin.rightMargin=marginPixel;
        leftMargin.bottomMargin=marginPixel;
        leftMargin.leftMargin=marginPixel;
        placeHolderOption=new RequestOptions();
        // The default square shows both while the image loads and when loading fails.
        placeHolderOption.placeholder(R.drawable.default_square).error(R.drawable.default_square);
    }

    @Override
    protected void convert(BaseViewHolder helper, RecommendGoodsBean item) {
        helper.setText(R.id.tvPrice,"¥"+item.getPrice())
                .setText(R.id.tvDiscount,item.getDiscount())
                .setText(R.id.tvTitle,item.getGoods_name());
        TextView tvShowPrice = helper.getView(R.id.tvShowPrice);
        // setFlags replaces the paint's flags with strike-through alone rather than adding it to
        // the existing ones.
        tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvShowPrice.setText("¥"+item.getShow_price());

        ImageView iv = helper.getView(R.id.ivGoods);
        ivGoodsLayoutParams = (LinearLayout.LayoutParams) iv.getLayoutParams();
        // With a 1080 px screen and a 30 px margin, the width is ceil((1080 - 90) / 2.0) = 495 px.
        // The height is 1.1 times that, truncated to 544 px.
        ivGoodsLayoutParams.width = (int) Math.ceil((ScreenUtil.getScreenWidth(mContext) - marginPixel * 3) / 2.0);
        ivGoodsLayoutParams.height = (int) (ivGoodsLayoutParams.width * 1.1);
        iv.setLayoutParams(ivGoodsLayoutParams);

        Glide.with(mContext).load(item.getS_img())
                .apply(placeHolderOption)
                .into(iv);

        // Layout positions 0, 2, 4 get rightmargin and positions 1, 3, 5 get leftMargin.
        if (helper.getLayoutPosition()%2!=0){
            helper.itemView.setLayoutParams(leftMargin);
        }else {
            helper.itemView.setLayoutParams(rightmargin);
        }
    }
}

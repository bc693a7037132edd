/*
 * Shows recommended goods as a two-column grid of cells, each with an image sized from the screen
 * width, a price, a struck-through original price and a name prefixed by a goods-type tag icon.
 * The four tag spans and two margin layouts are built once in the constructor and reused for every
 * bound row, and the row's layout position picks which margin layout it gets.
 */
package com.zendavex.gmall.cart_module.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.cart_module.R;
import com.zendavex.gmall.cart_module.model.RecomendGoodsBean;

import java.util.List;

public class CartRecomGoodsAdapter extends BaseQuickAdapter<RecomendGoodsBean, BaseViewHolder> {

    private RelativeLayout.LayoutParams ivGoodsLayoutParams;
    private int marginPixel;

    /**
     * 商品标签的长 宽
     */
    private int tagWidth,tagHeight;


    /**
     * Shared by every cell. rightmargin has left and bottom margins and leftMargin has left, right
     * and bottom margins, which together leave three gaps across the two columns.
     */
    private LinearLayout.LayoutParams leftMargin = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
    private LinearLayout.LayoutParams rightmargin= new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);


    /**
     * The tag spans are built once with fixed bounds and attached to each new name string, instead
     * of being created for every row.
     */
    private ImageSpan hwgTagSpan;
    private ImageSpan selfTagSpan;
    private ImageSpan zhuanguiTagSpan;
    private ImageSpan gmartTagSpan;

    public CartRecomGoodsAdapter(Context context, @Nullable List<RecomendGoodsBean> data) {
        super(R.layout.item_cart_recommend_goods, data);

        marginPixel = context.getResources().getDimensionPixelSize(R.dimen.common_space_m);

        rightmargin.leftMargin = marginPixel;
        rightmargin.bottomMargin =marginPixel;

        leftMargin.rightMargin = marginPixel;
        leftMargin.bottomMargin =marginPixel;
        leftMargin.leftMargin = marginPixel;

        tagWidth = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_width);
        tagHeight = context.getResources().getDimensionPixelSize(R.dimen.goods_tag_height);
        Drawable hwgTagDrawable = context.getResources().getDrawable(R.drawable.icon_tag_hwg);
        Drawable gmartTagDrawable = context.getResources().getDrawable(R.drawable.icon_tag_cs);
        Drawable zhuanguiTagDrawable = context.getResources().getDrawable(R.drawable.icon_tag_zg);
        Drawable selfDrawable = context.getResources().getDrawable(R.drawable.icon_tag_zy);

        hwgTagDrawable.setBounds(0,0,tagWidth,tagHeight);
        gmartTagDrawable.setBounds(0,0,tagWidth,tagHeight);
        zhuanguiTagDrawable.setBounds(0,0,tagWidth,tagHeight);
        selfDrawable.setBounds(0,0,tagWidth,tagHeight);

        hwgTagSpan  = new ImageSpan(hwgTagDrawable);
        gmartTagSpan = new ImageSpan(gmartTagDrawable);
        zhuanguiTagSpan = new ImageSpan(zhuanguiTagDrawable);
        selfTagSpan = new ImageSpan(selfDrawable);

    }

    @Override
    protected void convert(BaseViewHolder helper, RecomendGoodsBean item) {
        ImageView ivGoods = helper.getView(R.id.ivGoods);
        ivGoodsLayoutParams = (RelativeLayout.LayoutParams) ivGoods.getLayoutParams();
        // Three margins span the screen (left edge, middle gap, right edge), and what remains is
        // split between two columns. A 1080 px screen with a 20 px margin gives ceil(1020 / 2.0) =
        // 510 px wide and 561 px high.
        ivGoodsLayoutParams.width = (int) Math.ceil((ScreenUtil.getScreenWidth(mContext) - 3 * marginPixel)/2.0);
        ivGoodsLayoutParams.height = (int) (ivGoodsLayoutParams.width * 1.10);

        Glide.with(mContext).load(item.getImg_url()).into(ivGoods);

        //设置价格
        helper.setText(R.id.tvPrice,"¥ "+item.getPrice());

        //设置原价
        TextView tvShowPrice = helper.getView(R.id.tvShowPrice);
        // The strike-through is set on every bind, since holders are recycled.
        tvShowPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tvShowPrice.setText(item.getShow_price());

        //设置商品名称
        SpannableString sp = new SpannableString("  "+item.getGoods_name());
        // The item type is compared with string resources, so the tag shown depends on those
        // resource values.
        if(mContext.getString(R.string.goods_type_sea).equals(item.getType())){
            sp.setSpan(hwgTagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//海外购标签

        }else if(mContext.getString(R.string.goods_type_self).equals(item.getType())){
            sp.setSpan(selfTagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//自营标签

        }else if(mContext.getString(R.string.goods_type_zhuangui).equals(item.getType())){
            sp.setSpan(zhuanguiTagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//转柜标签

        }else if(mContext.getString(R.string.goods_type_gmart).equals(item.getType())){
            sp.setSpan(gmartTagSpan, 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//超市标签

        }

        helper.setText(R.id.tvGoodsName,sp);

        // Cells at even layout positions get rightmargin and cells at odd positions get
        // leftMargin; for example, position 0 gets left and bottom margins and position 1 gets
        // left, right and bottom margins.
        if(helper.getLayoutPosition()%2 == 0){
            helper.itemView.setLayoutParams(rightmargin);
        }else{
            helper.itemView.setLayoutParams(leftMargin);
        }
    }
}

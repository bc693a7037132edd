/*
 * Binds product cards showing a name, a price, a struck-through comparison price, and an image
 * whose URL is a stored base prefix plus the item's path. Each card also shows at most one tag
 * image. The flags are checked in a fixed order: hot, low, new, presale, sold out. The first flag
 * equal to "1" picks the tag, and with none set the tag view is hidden. An optional fixed width
 * set through setItemWidth overrides the layout width on each bind.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.HotNewGoods;

import java.util.List;

public class HotNewGoodsAdapter extends BaseQuickAdapter<HotNewGoods,BaseViewHolder> {

    /**
     * Zero keeps the layout's own width; any other value is applied in pixels to every card as it
     * is bound.
     */
    private int itemWidth;

    public HotNewGoodsAdapter(@Nullable List<HotNewGoods> data) {
        super(R.layout.item_products, data);
    }

    private void handleTagImage(String url,ImageView iv_tag){
        // Visibility is set back to visible each time because a recycled view may have been hidden
        // by the no-tag branch.
        iv_tag.setVisibility(View.VISIBLE);
        Glide.with(mContext).load(url).into(iv_tag);
    }


    @Override
    protected void convert(BaseViewHolder helper, HotNewGoods item) {
        LinearLayout ll_product_all = helper.getView(R.id.ll_product_all);
        // Example: after setItemWidth(300), each card becomes 300 px wide on its next bind; cards
        // already bound keep their width until they are rebound.
        if (itemWidth != 0) {
            ViewGroup.LayoutParams lp = ll_product_all.getLayoutParams();
            lp.width = itemWidth;
            ll_product_all.setLayoutParams(lp);
        }
        helper.setText(R.id.product_txt_one,item.getGoods_name())
                .setText(R.id.product_txt_two,"¥"+item.getPrice())
                .setText(R.id.product_txt_three,"¥"+item.getShow_price());

        TextView three = helper.getView(R.id.product_txt_three);
        // setFlags replaces the paint's flags with the strike-through flag alone, rather than
        // adding it to the existing ones.
        three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG ); //中划线
        // The URL is the "IMAGE_URL" preference value concatenated with s_img, so s_img is taken
        // as a path relative to that base.
        Glide.with(mContext).load(SPUtil.getStringContentPreferences(mContext, "IMAGE_URL")+ item.getS_img()).into((ImageView)helper.getView(R.id.product_img));
        // Each flag is compared by calling equals on the item's value, so every getter reached in
        // this chain has to return non-null.
        if (item.getIs_hot().equals("1")) {
            // The tag icon path comes from a preference keyed per flag and is appended to a fixed
            // host prefix.
            String is_hot = "http://go.shop.example/"+SPUtil.getStringContentPreferences(mContext, "IsHotUrl");
            handleTagImage(is_hot, (ImageView) helper.getView(R.id.iv_tag));
        } else if (item.getIs_low().equals("1")) {
            String is_low = "http://go.shop.example/"+SPUtil.getStringContentPreferences(mContext, "Is_Low");
            handleTagImage(is_low, (ImageView) helper.getView(R.id.iv_tag));
        } else if (item.getIs_new().equals("1")) {
            String is_new = "http://go.shop.example/"+SPUtil.getStringContentPreferences(mContext, "Is_New");
            handleTagImage(is_new, (ImageView) helper.getView(R.id.iv_tag));
        } else if (item.getIs_presale().equals("1")) {
            String is_presale = "http://go.shop.example/"+SPUtil.getStringContentPreferences(mContext, "Is_Presale");
            handleTagImage(is_presale, (ImageView) helper.getView(R.id.iv_tag));
        } else if (item.getIs_saleout().equals("1")) {
            String is_saleout = "http://go.shop.example/"+SPUtil.getStringContentPreferences(mContext, "Is_Saleout");
            handleTagImage(is_saleout, (ImageView) helper.getView(R.id.iv_tag));
        } else{
            // Hidden explicitly so a recycled view does not keep the tag of a previously bound
            // item.
            helper.setVisible(R.id.iv_tag,false);
        }


    }

    public void setItemWidth(int itemWidth) {
        this.itemWidth = itemWidth;
    }

}

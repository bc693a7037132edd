/*
 * Supplies banner pages of goods images, one inflated image view per BannerImgBean. getRealCount
 * reports how many banners exist, and getView builds page i on demand. A page uses the item's
 * s_img directly when it contains "http" and otherwise prefixes it with the stored "IMAGE_URL"
 * base. setAdapterData swaps the list and calls notifyDataSetChanged.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.BannerImgBean;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.a.b_2;

import java.util.ArrayList;
import java.util.List;

public class LoopAdapter extends b_2 {
    private Context mContext;
    private List<BannerImgBean> mList= new ArrayList<>();
    private RequestOptions placeholderOption ;

    public LoopAdapter(RollPagerView viewPager,Context context) {
        super(viewPager);
        mContext = context;
        placeholderOption = new RequestOptions();
        placeholderOption.placeholder(R.drawable.default_square);
    }

    /**
     * Returns the live list, not a copy, so changes made through it show up on pages built
     * afterwards.
     */
    public List<BannerImgBean> getHeadImgsBeanList(){
        return mList;
    }

    @Override

    public int getRealCount() {
        // A null list set through setAdapterData counts as zero banners instead of failing.
        if(mList!= null && mList.size()>0){
            return mList.size();
        }else{
            return 0;
        }
    }

    @Override
    public View getView(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.item_goods_banner_img,null);
        ImageView ivGoodsBanner = view.findViewById(R.id.ivGoodsBanner);
        String url;
        // Any s_img containing "http" anywhere is treated as a full URL. For example, "img/a.jpg"
        // becomes the IMAGE_URL preference value followed by "img/a.jpg".
        if(mList.get(i).getS_img().contains("http")){
            url = mList.get(i).getS_img();
        }else {
            url = SPUtil.getStringContentPreferences(mContext, "IMAGE_URL") + mList.get(i).getS_img();
        }
        // The placeholder keeps the page filled while the image loads.
        Glide.with(mContext).load(url).apply(placeholderOption).into(ivGoodsBanner);
        return view;
    }

    public void setAdapterData(List<BannerImgBean> mList){
        this.mList = mList;
        notifyDataSetChanged();
    }


}

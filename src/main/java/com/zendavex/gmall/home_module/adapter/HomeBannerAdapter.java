/*
 * Supplies the rolling banner pages, one full-size ImageView per HomeBannerImg, loaded by Glide
 * with a placeholder and rounded corners. getRealCount reports the list size, and getView builds
 * the page for a position within that list. setAdapterData swaps in a new list and refreshes.
 */
package com.zendavex.gmall.home_module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.Glide;
import com.zendavex.gmall.base_module.imageloader.tarnsform.GlideRoundTransform;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.model.HomeBannerImg;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.a.b_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播广告
 */


public class HomeBannerAdapter extends b_2 {


    private String TAG = "HomeBannerAdapter";
    private List<HomeBannerImg> mList = new ArrayList<>();

    private Context mContext;
    private RequestOptions imgOptions;

    public HomeBannerAdapter(RollPagerView viewPager, Context context) {
        super(viewPager);
        mContext = context;
        imgOptions = new RequestOptions();
        // Options are built once and shared by every page load: a default square placeholder and a
        // corner radius of 10.
        imgOptions.placeholder(R.drawable.default_square)
                .transform(new GlideRoundTransform(mContext,10));
    }


    public List<HomeBannerImg> getHeadImgsBeanList() {
        return mList;
    }

    @Override
    public int getRealCount() {
        // A null or empty list counts as 0 pages.
        return mList != null && mList.size() > 0? mList.size() :0;
    }

    @Override
    public View getView(ViewGroup container, int position) {
        // A new ImageView is made on every call; it fills the container and is stretched with
        // FIT_XY.
        ImageView mImageView = new ImageView(container.getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mImageView.setLayoutParams(lp);
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(mContext).load(mList.get(position).getImg())
                .apply(imgOptions)
                .into(mImageView);
        return mImageView;
    }

    public void setAdapterData(List<HomeBannerImg> list){
        // The list is kept by reference and may be null, which getRealCount treats as no pages.
        mList = list;
        notifyDataSetChanged();
    }
}

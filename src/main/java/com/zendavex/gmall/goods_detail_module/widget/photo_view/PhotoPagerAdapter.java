/*
 * Shows a list of BannerImgBean images as ViewPager pages. Each page inflates a layout holding a
 * PhotoView, and Glide loads the bean's small-image URL into it with a center crop. setImgs
 * replaces the list and notifies the pager. Because getItemPosition returns POSITION_NONE, that
 * notification rebuilds every existing page. instantiateItem adds each page view to the container,
 * destroyItem removes it, and isViewFromObject matches pages because the inflated view is itself
 * the key object.
 */
package com.zendavex.gmall.goods_detail_module.widget.photo_view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.github.chrisbanes.photoview.PhotoView;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.BannerImgBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoPagerAdapter extends PagerAdapter {


    /**
     * setImgs copies entries into this list instead of keeping the caller's list, so later edits
     * to the caller's list reach the pager only through another setImgs call.
     */
    List<BannerImgBean> imgs = new ArrayList<BannerImgBean>();
    Context mContext;
    /**
     * Half the screen height in pixels, computed once at construction; for example, a 1920 px tall
     * screen gives 960.
     */
    int halfHeight;

    public PhotoPagerAdapter(Context mContext) {
        this.mContext = mContext;
        halfHeight = ScreenUtil.getScreenHeight(mContext)/2;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public int getCount() {
        return imgs.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {


        String imageUrl = imgs.get(position).getS_img();
        LinearLayout root = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.layout_img_browse, null);
        final PhotoView img = (PhotoView) root.findViewById(R.id.img);

        // The maximum and minimum height are set to the same half-screen value for every page.
        img.setMaxHeight(halfHeight);
        img.setMinimumHeight(halfHeight);



        Glide.with(mContext).load(imageUrl).apply(RequestOptions.centerCropTransform()).into(img);
        container.addView(root);
        return root;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view==o;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // With POSITION_NONE the ViewPager destroys and re-instantiates all pages on
        // notifyDataSetChanged, so images passed to setImgs replace the old views instead of
        // leaving stale ones.
        return POSITION_NONE;
    }

    public void setImgs(List<BannerImgBean> imgs) {
        this.imgs.clear();
        this.imgs.addAll(imgs);
        notifyDataSetChanged();
    }
}

/*
 * Full-screen image browser, opened through startMe with a list of BannerImgBean and a starting
 * index passed as Intent extras. initView binds the views and reads the extras. initData then
 * builds the PhotoPagerAdapter, moves to the starting index and shows an "n of total" counter,
 * which onPageSelected updates as the user swipes. initData uses the views and the list that
 * initView sets, so initView has to run first.
 */
package com.zendavex.gmall.goods_detail_module.widget.photo_view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.goods_detail_module.R;
import com.zendavex.gmall.goods_detail_module.model.BannerImgBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewActivity extends GeBaseActivity implements ViewPager.OnPageChangeListener {


    private static final String EXTRA_IMGS = "imgs";
    private static final String EXTRA_INDEX = "index";
    private int index;
    private PhotoPagerAdapter adapter;
    private List<BannerImgBean> imgs;

    TextView tvImgIndex, tvClose;
    ViewPager vpImgs;

    /**
     * The list travels as a Serializable extra, so its BannerImgBean elements must be serializable
     * for the Intent to be delivered.
     */
    public static void startMe(Context mContext, int index, ArrayList<BannerImgBean> imgs) {

        Intent me = new Intent(mContext, PhotoViewActivity.class);
        me.putExtra(EXTRA_INDEX, index).putExtra(EXTRA_IMGS, imgs);
        mContext.startActivity(me);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initData() {

        adapter = new PhotoPagerAdapter(this);
        vpImgs.addOnPageChangeListener(this);
        vpImgs.setAdapter(adapter);

        // A null or empty list leaves the adapter with zero pages, and the counter then reads
        // "index+1 of 0".
        if (imgs != null && imgs.size() > 0) {
            adapter.setImgs(imgs);
        }

        vpImgs.setCurrentItem(index);

        // The counter is 1-based; for example, index 2 with 5 images shows "3 of 5".
        tvImgIndex.setText((index + 1) + " of " + (imgs == null ? 0 : imgs.size()));

    }

    @Override
    protected void initView() {

        tvImgIndex = (TextView) findV(R.id.tvImgIndex);
        tvClose = (TextView) findV(R.id.tvClose);
        vpImgs = (ViewPager) findV(R.id.vpImgs);
        // Defaults to the first image when no index extra is present.
        index = getIntent().getIntExtra(EXTRA_INDEX, 0);

        imgs = (List<BannerImgBean>) getIntent().getSerializableExtra(EXTRA_IMGS);

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // This only fires when pages exist, which requires setImgs to have been given a non-empty
        // imgs, so imgs is non-null here.
        tvImgIndex.setText((position + 1) + " of " + imgs.size());

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}

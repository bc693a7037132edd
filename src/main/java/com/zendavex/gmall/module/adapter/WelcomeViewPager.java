/*
 * Pager adapter whose pages are prebuilt views supplied through setViewPagerData, with each view
 * serving as its own page key.
 */
package com.zendavex.gmall.module.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class WelcomeViewPager extends PagerAdapter {
    private List<View> viewList;
    private Context mContext;

    public WelcomeViewPager(Context context) {
        viewList = new ArrayList<>();
        mContext = context;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view found at the same index that instantiateItem added to the container.
        container.removeView(viewList.get(position));
    }

    @Override
    public int getCount() {
        return viewList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is added to the container and returned as the page key, which isViewFromObject
        // then matches by identity.
        container.addView(viewList.get(position));

        return viewList.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public void setViewPagerData(List<View> viewList) {
        this.viewList = viewList;
    }
}

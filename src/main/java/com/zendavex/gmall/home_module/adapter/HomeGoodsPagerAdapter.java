package com.zendavex.gmall.home_module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.zendavex.gmall.home_module.HomeQualityGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsPagerAdapter extends FragmentPagerAdapter {

    List<HomeQualityGoodsFragment> fragments = new ArrayList<>();

    public HomeGoodsPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Positions past the end of the fragment list return null instead of throwing.
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    // Each fragment is its own item (its own tag in the fragment manager) and a change takes every
    // page down, so the fragments of a new list replace the old pages.
    @Override
    public long getItemId(int position) {
        return fragments.get(position).hashCode();
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public void setFragments(List<HomeQualityGoodsFragment> fragments) {
        // The caller's list is kept, so later changes to it change the pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}

package com.zendavex.gmall.home_module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.f;
import androidx.fragment.app.i;

import com.zendavex.gmall.home_module.HomeQualityGoodsFragment;

import java.util.ArrayList;
import java.util.List;

public class HomeGoodsPagerAdapter extends i {

    List<HomeQualityGoodsFragment> fragments = new ArrayList<>();

    public HomeGoodsPagerAdapter(f fm) {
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

    public void setFragments(List<HomeQualityGoodsFragment> fragments) {
        // The caller's list is kept, so later changes to it change the pages.
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}

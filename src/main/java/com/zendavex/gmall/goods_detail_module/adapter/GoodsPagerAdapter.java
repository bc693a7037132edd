/*
 * Pages a FragmentPagerAdapter with one page per entry in titleArray, showing the fragment at the
 * same index and that title on its tab.
 */
package com.zendavex.gmall.goods_detail_module.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class GoodsPagerAdapter extends FragmentPagerAdapter {
    private String[] titleArray;
    private ArrayList<Fragment> fragments;

    public GoodsPagerAdapter(FragmentManager fm, String[] titleArray, ArrayList<Fragment> fragments) {
        super(fm);
        this.titleArray = titleArray;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        // The page count follows the titles, not the fragments. A position past the end of the
        // fragment list, or a null list, makes getItem return null.
        return titleArray.length;
    }

    @Override
    public Fragment getItem(int position) {
        if (fragments != null && position < fragments.size()) {
            return fragments.get(position);
        } else {
            return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleArray[position];
    }
}

// Stand-in for RollViewPager (com.jude.rollviewpager): adapter.LoopPagerAdapter, a PagerAdapter that repeats
// its real pages so the pager can go round; subclasses give getRealCount() and getView(container, realPosition).
package com.jude.rollviewpager.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.jude.rollviewpager.RollPagerView;

public abstract class LoopPagerAdapter extends PagerAdapter {

    /** How many times the real pages repeat when there is more than one. */
    static final int ROUNDS = 200;

    private final RollPagerView mViewPager;

    public LoopPagerAdapter(RollPagerView viewPager) {
        this.mViewPager = viewPager;
    }

    public abstract View getView(ViewGroup container, int position);

    public abstract int getRealCount();

    @Override
    public final int getCount() {
        int real = getRealCount();
        return real <= 1 ? real : real * ROUNDS;
    }

    /** The pager position at which a loop starts (middle of the rounds, on real page 0). */
    public int getStartPosition() {
        int real = getRealCount();
        return real <= 1 ? 0 : real * (ROUNDS / 2);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final int real = getRealCount() == 0 ? 0 : position % getRealCount();
        View view = getView(container, real);
        if (view == null) {
            view = new View(container.getContext());
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        if (!view.hasOnClickListeners()) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mViewPager != null) {
                        mViewPager.dispatchItemClick(real);
                    }
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        if (mViewPager != null) {
            mViewPager.onDataChanged(this);
        }
    }
}

// Stand-in for RollViewPager (com.jude.rollviewpager): adapter.LoopPagerAdapter under its ProGuard name `a.b_2`.
package com.jude.rollviewpager.a;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;

public abstract class b_2 extends LoopPagerAdapter {

    public b_2(RollPagerView viewPager) {
        super(viewPager);
    }
}

// Stand-in for RollViewPager (com.jude.rollviewpager): HintView under its ProGuard name `b_2`.
package com.jude.rollviewpager;

public interface b_2 {

    /** Builds the hint for {@code length} pages; gravity 0 left, 1 center, 2 right. */
    void initView(int length, int gravity);

    /** Marks the (real, zero-based) page shown. */
    void setCurrent(int current);
}

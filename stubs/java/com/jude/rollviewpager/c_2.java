// Stand-in for RollViewPager (com.jude.rollviewpager): OnItemClickListener under its ProGuard name `c_2`.
package com.jude.rollviewpager;

public interface c_2 extends OnItemClickListener {
}

// Stand-in for RollViewPager (com.jude.rollviewpager): Util under its ProGuard name `d_2`.
package com.jude.rollviewpager;

import android.content.Context;

public final class d_2 {

    private d_2() {
    }

    /** dip2px */
    public static int a(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}

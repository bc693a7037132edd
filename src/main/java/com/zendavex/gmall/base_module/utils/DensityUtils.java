/*
 * Converts dp to pixels with the display density, rounding to the nearest pixel: at density 2.75,
 * 10 dp gives 27.5 + 0.5, which is 28 px.
 */
package com.zendavex.gmall.base_module.utils;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DensityUtils {
    public static int dp2px(Context context, int dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }
}

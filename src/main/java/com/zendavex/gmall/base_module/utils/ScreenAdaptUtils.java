/*
 * Rewrites an Activity's DisplayMetrics so that a design width of 360 dp, or height of 640 dp,
 * spans the screen. setDensity must run first: it captures the system density and scaledDensity
 * once and keeps scaledDensity current when the font scale changes. setOrientation does nothing
 * until setDensity has run. setOrientation writes density, scaledDensity and densityDpi into the
 * activity's own metrics, so views inflated after that use them.
 */
package com.zendavex.gmall.base_module.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕适配：按设计稿的宽（360dp）或高（640dp）改写页面的 density
 */
public class ScreenAdaptUtils {
    private static final float DESIGN_WIDTH_DP = 360f;
    private static final float DESIGN_HEIGHT_DP = 640f;

    private static float appDensity;
    private static float appScaledDensity;
    private static DisplayMetrics appDisplayMetrics;

    /**
     * 在 Application.onCreate 中调用，记录系统的 density，字体缩放改变时更新 scaledDensity
     */
    public static void setDensity(final Application application) {
        appDisplayMetrics = application.getResources().getDisplayMetrics();
        // The zero check lets repeat calls refresh appDisplayMetrics only, so the original density
        // is kept and the callback is registered once.
        if (appDensity == 0) {
            appDensity = appDisplayMetrics.density;
            appScaledDensity = appDisplayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                @Override
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        appScaledDensity = application.getResources().getDisplayMetrics().scaledDensity;
                    }
                }

                @Override
                public void onLowMemory() {
                }
            });
        }
    }

    /**
     * @param orientation "height" 按高度适配，其他按宽度适配
     */
    public static void setOrientation(Activity activity, String orientation) {
        if (appDisplayMetrics == null) {
            return;
        }
        float targetDensity;
        if ("height".equals(orientation)) {
            targetDensity = appDisplayMetrics.heightPixels / DESIGN_HEIGHT_DP;
        } else {
            // Example: 1080 px wide / 360 gives density 3.0, so 360 dp fills the full width.
            targetDensity = appDisplayMetrics.widthPixels / DESIGN_WIDTH_DP;
        }
        // Keeps the user's font scale: with system scaledDensity 3.3 over density 2.75 (ratio
        // 1.2), a target of 3.0 gives 3.6.
        float targetScaledDensity = targetDensity * (appScaledDensity / appDensity);
        // 160 × 3.0 gives 480 dpi; the cast truncates any fraction.
        int targetDensityDpi = (int) (160 * targetDensity);

        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetScaledDensity;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }
}

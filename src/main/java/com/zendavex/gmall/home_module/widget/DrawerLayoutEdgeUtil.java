/*
 * Widens the strip at the left screen edge from which a DrawerLayout's left drawer can be dragged
 * open. It reads the layout's private left ViewDragHelper by reflection, then raises that helper's
 * private edge size to a share of the display width.
 */
package com.zendavex.gmall.home_module.widget;

import android.app.Activity;
import android.graphics.Point;

import androidx.customview.widget.ViewDragHelper;
import androidx.drawerlayout.widget.DrawerLayout;

import java.lang.reflect.Field;

/**
 * 修改侧滑的边缘范围，提升用户体验
 */
public class DrawerLayoutEdgeUtil {

    /**
     * 通过反射修改左侧拖拽帮助类中 {@code mEdgeSize} 的大小。
     * @param activity
     * @param drawerLayout
     * @param leftScreenPercent left抽屉可开启的占屏幕的百分比
     */
    public static void justifyLeftEdgeSize(Activity activity, DrawerLayout drawerLayout, float leftScreenPercent){
        // Without an activity there is no display to measure, so the drawer is left as it is.
        if (activity == null || drawerLayout == null){
            return;
        }

        // 通过反射改变field的值
        try {
            // Both fields are looked up by name, so if either lookup throws, the empty catch
            // leaves the edge size unchanged.
            Field leftDragFiled = drawerLayout.getClass().getDeclaredField("mLeftDragger");
            leftDragFiled.setAccessible(true);
            ViewDragHelper leftDraggerViewDragHelper = (ViewDragHelper) leftDragFiled.get(drawerLayout);

            Field edgeSizeFiled = leftDraggerViewDragHelper.getClass().getDeclaredField("mEdgeSize");
            edgeSizeFiled.setAccessible(true);

            int edgeSize = edgeSizeFiled.getInt(leftDraggerViewDragHelper);

            Point screenSize = new Point();
            activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
            // The new size is the larger of the old one and the width share: for example, width
            // 1080 and percent 0.3 give 324 px, which is kept only if it beats the old edge.
            edgeSizeFiled.setInt(leftDraggerViewDragHelper, Math.max(edgeSize, (int) (screenSize.x * leftScreenPercent)));
        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
        }

    }
}

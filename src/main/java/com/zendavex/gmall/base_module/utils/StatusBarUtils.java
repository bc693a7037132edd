/*
 * Looks up the system status bar height and pushes a view's content down by that much, for pages
 * that draw under the status bar.
 */
package com.zendavex.gmall.base_module.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * 状态栏工具：沉浸式页面的标题栏需要让出状态栏的高度
 */
public class StatusBarUtils {

    /**
     * 状态栏高度（像素）
     */
    public static int getStatusHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the resource is not found; the height is then 0 and
        // setPaddingTop changes nothing.
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        return 0;
    }

    /**
     * 给 view 增加状态栏高度的上边距，固定高度的 view 同时加高
     */
    public static void setPaddingTop(View view) {
        int statusHeight = getStatusHeight(view.getContext());
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Only fixed heights grow. MATCH_PARENT and WRAP_CONTENT are negative and are left alone,
        // and a wrap-content view grows through its padding anyway. Calling this twice adds the
        // height twice.
        if (lp != null && lp.height > 0) {
            lp.height += statusHeight;
            view.setLayoutParams(lp);
        }
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + statusHeight,
                view.getPaddingRight(), view.getPaddingBottom());
    }
}

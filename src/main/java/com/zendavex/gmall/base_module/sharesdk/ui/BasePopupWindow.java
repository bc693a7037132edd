/*
 * A popup base that dims the host activity's window to 0.7 alpha when shown from the bottom,
 * restores full alpha on dismiss, and then calls the onDismiss hook that subclasses override.
 */
package com.zendavex.gmall.base_module.sharesdk.ui;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

public class BasePopupWindow extends PopupWindow {
    private Activity mContext;
    private WindowManager.LayoutParams windowParams;

    public BasePopupWindow(final Activity context) {
        mContext = context;
        // Registered here, so a subclass that calls setOnDismissListener replaces it and loses
        // both the alpha reset and the onDismiss hook.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                windowParams = mContext.getWindow().getAttributes();
                windowParams.alpha = 1f;
                mContext.getWindow().setAttributes(windowParams);
                BasePopupWindow.this.onDismiss();
            }
        });
    }

    public Activity getContext() {
        return mContext;
    }

    public void showFromBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        windowParams = mContext.getWindow().getAttributes();
        windowParams.alpha = 0.7f;
        mContext.getWindow().setAttributes(windowParams);
    }

    //dismiss后的处理操作
    protected void onDismiss() {

    }

}

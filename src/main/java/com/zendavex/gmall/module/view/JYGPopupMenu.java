/*
 * Wraps an inflated layout in a focusable PopupWindow that closes on outside touches. It offers
 * two ways to show it: as a plain drop-down, or at a point derived from the anchor's screen
 * position. For the second, it measures the content, compares the anchor's centre with the screen
 * height, and keeps the popup below a top offset given at construction. Both show methods dismiss
 * any visible popup first, so one instance never stacks.
 */
package com.zendavex.gmall.module.view;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.annotation.LayoutRes;

public class JYGPopupMenu {
    protected Context mContext;
    protected View mContentView;
    protected final PopupWindow mPopupWindow;
    protected final LayoutInflater mInflater;
    protected final WindowManager mWindowManager;
    protected int mHeadHeight;/*控件离HeadLayout的距离*/

    public JYGPopupMenu(Context context, @LayoutRes int layout, int mHeadHeight) {
        this.mContext = context;
        this.mHeadHeight = mHeadHeight;
        mInflater = LayoutInflater.from(mContext);
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        mContentView = LayoutInflater.from(mContext).inflate(layout, null);
        mPopupWindow = new PopupWindow(mContentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A background drawable is set alongside outside-touchable. Older platform versions need
        // one before outside touches dismiss the window.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable());
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
    }

    private int getScreenHeight() { //获得屏幕高度
        Display display = mWindowManager.getDefaultDisplay();
        int screenH = 0;
        // Display.getSize needs API 13. Earlier versions fall back to the deprecated getHeight.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2) {
            Point point = new Point();
            display.getSize(point);
            screenH = point.y;
        } else {
            screenH = display.getHeight();
        }
        return screenH;
    }

    /**
     * 消失PopupWindow
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    public boolean isShowing() {
        return mPopupWindow != null && mPopupWindow.isShowing();
    }

    /**
     * 显示PopupWindow
     *
     * @param anchor 点击的view
     */
    public void show(View anchor) {
        dismiss();
        // The content has not been laid out yet, so it is measured with UNSPECIFIED specs to get
        // its natural size for placement.
        mContentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int contentViewHeight = mContentView.getMeasuredHeight();
        int contentViewWidth = mContentView.getMeasuredWidth();
        int screenHeight = getScreenHeight();

        int[] anchorLoc = new int[2];
        anchor.getLocationOnScreen(anchorLoc);
        Rect anchorRect = new Rect(anchorLoc[0], anchorLoc[1], anchorLoc[0] + anchor.getMeasuredWidth(), anchorLoc[1]
                + anchor.getMeasuredHeight());

        int x;
        int y;
        // For an anchor in the upper half, the popup is centred on it vertically but never placed
        // above mHeadHeight. With centreY 300, height 400 and head 150, 350 > 300 gives y = 150.
        if ((anchorRect.centerY()) < (screenHeight - anchorRect.centerY())) {/*控件在上半部*/
            if (mHeadHeight + contentViewHeight / 2 > anchorRect.centerY()) {/*上方不足一半popup高度*/
                y = mHeadHeight;
            } else {
                y = anchorRect.centerY() - contentViewHeight / 2;
            }
        } else {/*控件在下半部*/
            int bottomH = screenHeight - anchorRect.centerY();
            if (bottomH > contentViewHeight / 2) {/*下方有一半以上popup高度*/
                y = anchorRect.centerY() - contentViewHeight / 2;
            } else {
                // With too little room below, the popup is pinned to the screen bottom. With
                // screen 2000, centreY 1900 and height 400, y = 1600.
                y = screenHeight - contentViewHeight;
            }
        }
        // Horizontally it starts a third of its width left of the anchor's centre, and the final y
        // is lifted by a sixth of its height. For width 300 at centreX 500 this gives x = 400, and
        // y = 1600 becomes 1534.
        x = anchorRect.centerX() - contentViewWidth / 3;
        mPopupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, x, y - contentViewHeight / 6);
    }

    /**
     * 显示PopupWindow
     *
     * @param anchor 点击的view
     */
    public void showAsDropDown(View anchor) {
        dismiss();
        mPopupWindow.showAsDropDown(anchor);
    }

}

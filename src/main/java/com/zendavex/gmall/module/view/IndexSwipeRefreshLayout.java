/*
 * Decides in onInterceptTouchEvent whether a drag belongs to a horizontally scrolling child or to
 * pull-to-refresh. At the first move it compares horizontal and vertical distance from the down
 * point, then latches the choice for the rest of the gesture.
 */
package com.zendavex.gmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * 在首页设置刷新功能，由于有滚动组件存在，和横向滚动组件冲突，因此需要拦截事件，进行判断
 */

public class IndexSwipeRefreshLayout extends SwipeRefreshLayout {

    private float startX;
    private float startY;
    private boolean mIsVpDragger;/*是否处理viewpagger的滚动事件*/

    public IndexSwipeRefreshLayout(Context context) {
        super(context);
    }

    public IndexSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = event.getY();
                startX = event.getX();
                mIsVpDragger = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once a gesture counts as horizontal, every later move skips interception, so
                // refresh cannot take over mid-swipe.
                if (mIsVpDragger)
                    return false;//交给子view来处理
                float endY = event.getY();
                float endX = event.getX();
                float distanceX = Math.abs(endX - startX);
                float distanceY = Math.abs(endY - startY);
                // 如果X轴位移不小于Y轴位移，则由子view处理
                if (distanceX >= distanceY) {
                    mIsVpDragger = true;
                    return false;
                }

            // A vertical move falls through to here, clearing the flag before the superclass
            // decides whether to start the refresh drag.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsVpDragger = false;
                break;
        }
        return super.onInterceptTouchEvent(event);
    }
}

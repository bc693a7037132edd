/*
 * Detects the soft keyboard opening and closing for an Activity by watching layout passes of its
 * content root. It compares the window's visible frame with the root view height. The constructor
 * stores the listener and registers the global-layout callback at once, so the listener must be
 * non-null before any layout pass runs. State between passes lives in three fields: the last
 * visible height, the root height and whether a SHOW has been reported.
 */
package com.zendavex.gmall.module.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyBoardHandlerUtil {
    private int mScreenHeight;
    private int mVisibleHeight;
    private boolean hasSoftKeyboardShow;

    private IOnKeyboardStateChangedListener onKeyboardStateChangedListener;

    public enum KeyboardState {
        KEYBOARD_STATE_SHOW,
        KEYBOARD_STATE_HIDE
    }

    public SoftKeyBoardHandlerUtil(Activity activity,IOnKeyboardStateChangedListener listener){
        this.onKeyboardStateChangedListener = listener;
        softKeyBoardListener(activity);
    }
    public void softKeyBoardListener(Activity activity) {
        // 获取界面中顶层View
        FrameLayout content = activity.findViewById(android.R.id.content);
        // 获取内容区域的根View
        final View mChildOfContent = content.getChildAt(0);
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            public void onGlobalLayout() {

                // 获取当前界面可视部分
                Rect r = new Rect();
                mChildOfContent.getWindowVisibleDisplayFrame(r);
                int visibleHeight = r.height();
                int top = r.top;
                // Layout passes that leave the visible height unchanged are ignored. The first
                // pass always proceeds because the field starts at 0.
                if (visibleHeight == mVisibleHeight) {
                    return;
                }

                mVisibleHeight = visibleHeight;

                // The root height is read again on each change. For example, with a root of 1920
                // px and a frame top of 72: no keyboard gives a visible height of 1848, a sum of
                // 1920, so hide; an 800 px keyboard gives 1048, a sum of 1120 < 1920, so show.
                mScreenHeight = mChildOfContent.getRootView().getHeight();

                // 界面出现变化
                if (mVisibleHeight + top < mScreenHeight) {
                    // 键盘弹出
                    hasSoftKeyboardShow = true;
                    // SHOW fires on every height change while the frame stays short, even if
                    // already shown; HIDE fires only once after a SHOW.
                    onKeyboardStateChangedListener.onKeyboardStateChanged(KeyboardState.KEYBOARD_STATE_SHOW);
                } else if (mVisibleHeight + top == mScreenHeight && hasSoftKeyboardShow) {
                    // 键盘消失
                    hasSoftKeyboardShow = false;
                    onKeyboardStateChangedListener.onKeyboardStateChanged(KeyboardState.KEYBOARD_STATE_HIDE);
                }
            }
        });
    }


    public interface IOnKeyboardStateChangedListener {

        void onKeyboardStateChanged(KeyboardState state);

    }
}

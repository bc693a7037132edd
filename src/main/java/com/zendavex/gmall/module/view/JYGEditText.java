/*
 * Makes an EditText scroll its own content inside scrolling parents. On each touch it asks the
 * parent not to intercept the event, and it lifts that request when the finger is raised. The
 * event is then handled as usual.
 */
package com.zendavex.gmall.module.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * @description 自定义EditText，添加其可以滑动
 */
public class JYGEditText extends EditText {

    public JYGEditText(Context context) {
        super(context);
    }

    public JYGEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JYGEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public JYGEditText(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        //触摸时请求父控件不拦截事件，以便在编辑区域内滚动文本
        getParent().requestDisallowInterceptTouchEvent(true);

        // Masking with ACTION_MASK strips the pointer index bits, so multi-touch variants still
        // match the cases.
        final int action = event.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 点击EditText的事件，忽略它。
                break;
            // Only ACTION_UP lifts the request in this method. Any other action leaves it in place
            // until the next touch.
            case MotionEvent.ACTION_UP:
                // 如果手指离开屏幕时，取消禁止响应。
                getParent().requestDisallowInterceptTouchEvent(false);
                break;

            default:
                break;
        }
        // Delegate to super.onTouchEvent so the default scrolling, focus and
        // caret handling still applies.
        return super.onTouchEvent(event);
    }
}

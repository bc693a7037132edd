// Stand-in for SmartRefreshLayout 1.0.x: header.ClassicsHeader, a one-line text header built in code.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.e;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Only a centred line of text with 16dp top and bottom padding; the library's ClassicsHeader also
 * shows an arrow, a progress icon and a last-update time beside its title.
 */
public class ClassicsHeader extends TextView implements e {

    public static String REFRESH_HEADER_PULLDOWN = "下拉可以刷新";
    public static String REFRESH_HEADER_REFRESHING = "正在刷新...";

    private c_2 spinnerStyle = c_2.Translate;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(REFRESH_HEADER_PULLDOWN);
    }

    /** setSpinnerStyle */
    public ClassicsHeader a(c_2 style) {
        this.spinnerStyle = style;
        return this;
    }

    public ClassicsHeader setSpinnerStyle(c_2 style) {
        return a(style);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public c_2 getSpinnerStyle() {
        return spinnerStyle;
    }

    @Override
    public void onRefreshStateChanged(boolean refreshing) {
        setText(refreshing ? REFRESH_HEADER_REFRESHING : REFRESH_HEADER_PULLDOWN);
    }
}

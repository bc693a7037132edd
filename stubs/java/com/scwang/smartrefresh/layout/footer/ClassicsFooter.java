// Stand-in for SmartRefreshLayout 1.0.x: footer.ClassicsFooter, a one-line text footer built in code.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.a.d_2;
import com.scwang.smartrefresh.layout.b.c_2;

/**
 * Only a centred line of text with 16dp top and bottom padding; the library's ClassicsFooter also
 * shows an arrow and a progress icon beside its title.
 */
public class ClassicsFooter extends TextView implements d_2 {

    public static String REFRESH_FOOTER_PULLUP = "上拉加载更多";
    public static String REFRESH_FOOTER_LOADING = "正在加载...";
    public static String REFRESH_FOOTER_ALLLOADED = "没有更多数据了";

    private c_2 spinnerStyle = c_2.Translate;
    private boolean finished;

    public ClassicsFooter(Context context) {
        this(context, null);
    }

    public ClassicsFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        setText(REFRESH_FOOTER_PULLUP);
    }

    /** setSpinnerStyle */
    public ClassicsFooter a(c_2 style) {
        this.spinnerStyle = style;
        return this;
    }

    public ClassicsFooter setSpinnerStyle(c_2 style) {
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
    public void onLoadingStateChanged(boolean loading) {
        if (!finished) {
            setText(loading ? REFRESH_FOOTER_LOADING : REFRESH_FOOTER_PULLUP);
        }
    }

    @Override
    public void onLoadmoreFinished(boolean finished) {
        this.finished = finished;
        setText(finished ? REFRESH_FOOTER_ALLLOADED : REFRESH_FOOTER_PULLUP);
    }
}

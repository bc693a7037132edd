// Stand-in for SmartRefreshLayout 1.0.x: api.RefreshFooter under its ProGuard name `a.d_2`.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.c_2;

public interface d_2 {

    View getView();

    c_2 getSpinnerStyle();

    /** Told when loading starts (true) or ends (false). */
    void onLoadingStateChanged(boolean loading);

    /** Told when the layout is marked as having no more data. */
    void onLoadmoreFinished(boolean finished);
}

// Stand-in for SmartRefreshLayout 1.0.x: api.RefreshHeader under its ProGuard name `a.e`.
package com.scwang.smartrefresh.layout.a;

import android.view.View;

import com.scwang.smartrefresh.layout.b.c_2;

public interface e {

    View getView();

    c_2 getSpinnerStyle();

    /** Told when refreshing starts (true) or ends (false). */
    void onRefreshStateChanged(boolean refreshing);
}

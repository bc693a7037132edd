// Stand-in for SmartRefreshLayout 1.0.x: api.RefreshLayout under its ProGuard name `a.h`.
package com.scwang.smartrefresh.layout.a;

import android.view.ViewGroup;

public interface h {

    ViewGroup getLayout();

    /** isRefreshing */
    boolean s();

    /** isLoading */
    boolean t();

    /** finishRefresh */
    h o();

    /** finishLoadmore */
    h p();

    /** autoRefresh */
    boolean u();

    boolean isRefreshing();

    boolean isLoading();

    h finishRefresh();

    h finishLoadmore();

    boolean autoRefresh();

    boolean autoLoadmore();
}

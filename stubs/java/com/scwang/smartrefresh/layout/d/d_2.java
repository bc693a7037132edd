// Stand-in for SmartRefreshLayout 1.0.x: listener.OnRefreshListener under its ProGuard name `d.d_2`.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface d_2 {
    void onRefresh(h refreshlayout);
}

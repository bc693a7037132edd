// Stand-in for SmartRefreshLayout 1.0.x: listener.OnLoadmoreListener under its ProGuard name `d.b_2`.
package com.scwang.smartrefresh.layout.d;

import com.scwang.smartrefresh.layout.a.h;

public interface b_2 {
    void onLoadmore(h refreshlayout);
}

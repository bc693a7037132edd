// Stand-in for SmartRefreshLayout 1.0.x: api.DefaultRefreshFooterCreater under its ProGuard name `a.a_2`.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface a_2 {
    d_2 createRefreshFooter(Context context, h layout);
}

// Stand-in for SmartRefreshLayout 1.0.x: api.DefaultRefreshHeaderCreater under its ProGuard name `a.b_2`.
package com.scwang.smartrefresh.layout.a;

import android.content.Context;

public interface b_2 {
    e createRefreshHeader(Context context, h layout);
}

// Stand-in for SmartRefreshLayout 1.0.x: constant.SpinnerStyle under its ProGuard name `b.c_2`.
package com.scwang.smartrefresh.layout.b;

public enum c_2 {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}

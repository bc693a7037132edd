/*
 * Runs the share SDK's single initialisation call, passing it b_2.e().
 */
package com.zendavex.gmall.inittasks;

import com.apm.zj1994.performance.a.b_2;
import com.apm.zj1994.performance.a.c.d_2;
import com.mob.MobSDK;

public class ModSDKInitTask extends d_2 {
 @Override
    public void run() {
        MobSDK.init(b_2.e());
    }
}

/*
 * Turns on the push SDK's debug mode, starts the SDK with b_2.e(), then requests the device's
 * registration ID.
 */
package com.zendavex.gmall.inittasks;

import cn.jpush.android.api.JPushInterface;

import com.apm.zj1994.performance.a.b_2;
import com.apm.zj1994.performance.a.c.d_2;

public class JPushInitTask extends d_2 {
    @Override
    public void run() {
        //初始化JPush
        JPushInterface.setDebugMode(true);
        JPushInterface.init(b_2.e());
        JPushInterface.getRegistrationID(b_2.e());
    }
}

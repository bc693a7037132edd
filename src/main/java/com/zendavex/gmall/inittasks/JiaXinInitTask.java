/*
 * Initialises the customer-service chat manager singleton with b_2.e() and an app key, then
 * switches its debug mode on.
 */
package com.zendavex.gmall.inittasks;

import com.apm.zj1994.performance.a.b_2;
import com.apm.zj1994.performance.a.c.d_2;
import com.quavenia.im.chat.manager.JXImManager;

public class JiaXinInitTask extends d_2{
    @Override
    public void run() {
        //客服SDK初始化
        JXImManager.getInstance().init(b_2.e(), "YOUR_JIAXIN_APP_KEY");
        JXImManager.getInstance().setDebugMode(true);
    }
}

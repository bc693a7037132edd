/*
 * Starts the statistics service with an app key and an SDK version string, then logs success or
 * failure under the "MTA_JYG" tag.
 */
package com.zendavex.gmall.inittasks;

import com.apm.zj1994.performance.a.b_2;
import com.apm.zj1994.performance.a.c.d_2;
import com.zendavex.gmall.util.log.GELog;
import com.tencent.stat.MtaSDkException;
import com.tencent.stat.StatService;

public class MtaInitTask extends d_2 {
    @Override
    public void run() {
        // Only MtaSDkException is caught and logged here; other exceptions propagate out of run().
        try {
            StatService.startStatService(b_2.e(), "YOUR_MTA_APP_KEY", "3.2.0");

            GELog.e("MTA_JYG", "MTA初始化成功");
        } catch (MtaSDkException e) {
            GELog.e("MTA_JYG", "MTA初始化失败" + e);
        }
    }
}

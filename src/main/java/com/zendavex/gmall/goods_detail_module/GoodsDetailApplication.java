/*
 * Application for running this module on its own; it passes itself to the shared Gmall instance
 * and initializes it at process start.
 */
package com.zendavex.gmall.goods_detail_module;

import android.app.Application;

import com.zendavex.gmall.base_module.Gmall;

public class GoodsDetailApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Gmall.getInstance().with(this).init();
    }
}

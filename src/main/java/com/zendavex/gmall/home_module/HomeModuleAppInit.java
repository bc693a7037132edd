/*
 * Keeps the application Context in a static field when the app is created, so code in this module
 * can reach it later.
 */
package com.zendavex.gmall.home_module;

import android.content.Context;

import com.zendavex.gmall.base_module.GmallBaseAppInit;

public class HomeModuleAppInit extends GmallBaseAppInit {

    public static Context mApplication;

    @Override
    public void onAppCreate(Context mApplication) {

        this.mApplication = mApplication;

    }

}

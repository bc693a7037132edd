package com.zendavex.gmall;

import android.content.Context;
import android.content.Intent;

import com.zendavex.gmall.module.JYGApplication;

/**
 * Unwinds the app's activity stack: popToActivity closes every screen above the named one and
 * brings it to the front (ConstantUtil.goToPayResult returns to MainActivity this way).
 */
public class ZhaiActivityManager {
    private static ZhaiActivityManager instance;

    private ZhaiActivityManager() {
    }

    public static synchronized ZhaiActivityManager getInstance() {
        if (instance == null) {
            instance = new ZhaiActivityManager();
        }
        return instance;
    }

    public void popToActivity(String className) {
        Context context = JYGApplication.mInstance;
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }
}

package com.mob;

import android.content.Context;

/**
 * Stand-in for the Mob SDK's MobSDK: init(context) keeps the application context, which the
 * ShareSDK stand-in (cn.sharesdk.framework) uses to keep its accounts.
 */
public class MobSDK {

    private static volatile Context sContext;

    public static void init(Context context) {
        if (context != null) {
            Context app = context.getApplicationContext();
            sContext = app != null ? app : context;
        }
    }

    public static Context getContext() {
        return sContext;
    }
}

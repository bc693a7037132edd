package com.tencent.stat;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

/**
 * Stand-in for the Tencent MTA SDK's StatService: app statistics with no statistics server. It
 * starts when given a context and an app key, and logs the page resumes and pauses it is told.
 */
public class StatService {

    private static final String TAG = "MTA";
    private static volatile boolean started;

    public static boolean startStatService(Context context, String appKey, String sdkVersion)
            throws MtaSDkException {
        if (context == null || TextUtils.isEmpty(appKey)) {
            throw new MtaSDkException("MTA needs a context and an app key");
        }
        started = true;
        Log.d(TAG, "started, key " + appKey + ", sdk " + sdkVersion);
        return true;
    }

    public static void onResume(Context context) {
        if (started && context != null) {
            Log.d(TAG, "resume " + context.getClass().getSimpleName());
        }
    }

    public static void onPause(Context context) {
        if (started && context != null) {
            Log.d(TAG, "pause " + context.getClass().getSimpleName());
        }
    }
}

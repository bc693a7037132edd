package com.unionpay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the UnionPay SDK's UPPayAssistEx. There is no UnionPay payment plugin and no phone
 * wallet here, so nothing is ever paid: getSEPayInfo answers onError (no wallet, on the main
 * looper), and startPay / startSEPay open nothing and return PLUGIN_NOT_FOUND.
 */
public class UPPayAssistEx {

    private static final String TAG = "UPPay";

    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;

    public static final String ERROR_NO_SE = "01";

    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.onError("", "", ERROR_NO_SE, "no phone wallet available");
                }
            });
        }
        return PLUGIN_NOT_FOUND;
    }

    public static int startPay(Context context, String spId, String sysProvider, String tn,
                               String mode) {
        Log.w(TAG, "no UnionPay plugin: order " + tn + " not paid");
        return PLUGIN_NOT_FOUND;
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String tn,
                                 String mode, String seType) {
        Log.w(TAG, "no phone wallet " + seType + ": order " + tn + " not paid");
        return PLUGIN_NOT_FOUND;
    }
}

package com.ccb.ccbnetpay;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the China Construction Bank net-pay SDK's pay entry: new a_2(activity).a(payUrl)
 * would open the bank's payment. There is no bank here: nothing opens and nothing is paid; the
 * order stays unpaid.
 */
public class a_2 {

    private final Activity activity;

    public a_2(Activity activity) {
        this.activity = activity;
    }

    public void a(String payParams) {
        Log.w("CcbNetPay", "no CCB payment available: not paid (" + payParams + ")");
    }
}

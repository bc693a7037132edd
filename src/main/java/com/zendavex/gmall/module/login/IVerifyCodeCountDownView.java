/*
 * Supplies a countdown's length in seconds and the TextView to update.
 */
package com.zendavex.gmall.module.login;

import android.widget.TextView;

public interface IVerifyCodeCountDownView {
    int getCountTotalSeconds();

    TextView getCountDownTv();
}

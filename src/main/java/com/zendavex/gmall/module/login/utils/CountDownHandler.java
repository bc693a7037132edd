/*
 * Runs a once-per-second countdown on a verification-code view's text control by posting
 * MSG_COUNT_DOWN to itself with a one-second delay and handling it on the same handler.
 * startCountDown begins the run, and each handled message either ticks again or, once leftSeconds
 * reaches zero, restores the control through resetCountDown. The view is held only weakly, and
 * clear drops it along with any pending message.
 */
package com.zendavex.gmall.module.login.utils;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.zendavex.gmall.R;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.login.IVerifyCodeCountDownView;

import java.lang.ref.WeakReference;

//倒计时，每秒发送一次msg
public class CountDownHandler extends Handler {
    public static final int MSG_COUNT_DOWN = 100;
    /**
     * Seconds still to show; it starts at the view's total and is restored to that total on reset.
     */
    private int leftSeconds;
    private WeakReference<IVerifyCodeCountDownView> activityWeakRef;

    public CountDownHandler(IVerifyCodeCountDownView activity) {
        activityWeakRef = new WeakReference<>(activity);
        leftSeconds = activity.getCountTotalSeconds();
    }

    public void clear(){
        activityWeakRef.clear();
        this.removeMessages(MSG_COUNT_DOWN);
    }

    @Override
    public void handleMessage(@NonNull Message msg) {
        if (msg.what == MSG_COUNT_DOWN) {
            // With a total of 60 the control shows 59s down to 0s over successive ticks, and the
            // message after the 0s tick lands here and resets it.
            if (leftSeconds == 0) {
                resetCountDown();
                return;
            }
            startCountDown();
        }
    }

    public void resetCountDown() {
        this.removeMessages(MSG_COUNT_DOWN);
        IVerifyCodeCountDownView activity = activityWeakRef.get();
        if (activity != null) {
            leftSeconds = activity.getCountTotalSeconds();
            activity.getCountDownTv().setEnabled(true);
            activity.getCountDownTv().setText("获取验证码");
            activity.getCountDownTv().setTextColor(JYGApplication.mInstance.getResources().getColor(R.color.login_red));
        }
    }


    public void startCountDown() {
        leftSeconds--;
        IVerifyCodeCountDownView activity = activityWeakRef.get();
        if (activity != null) {
            activity.getCountDownTv().setEnabled(false);
            activity.getCountDownTv().setText(leftSeconds + "s后重发");
            activity.getCountDownTv().setTextColor(JYGApplication.mInstance.getResources().getColor(R.color.login_txt_light_gray));
            // Posted only while the view is still reachable, so a collected view ends the chain of
            // ticks.
            sendEmptyMessageDelayed(MSG_COUNT_DOWN, 1000);
        }
    }

}

/*
 * Shows a remaining time as three two-digit cells separated by colons, all built in code.
 * setDownTime stores the milliseconds and shows them at once without starting anything.
 * startDownTimer replaces any running CountDownTimer with one that counts down from the stored
 * time and writes each tick back into downTime, so a later start resumes from the last tick.
 * Detaching from the window cancels the timer, and a reattached view stays still until
 * startDownTimer is called again.
 */
package com.zendavex.gmall.home_module.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zendavex.gmall.home_module.R;

/**
 * The flash sale's countdown on the home page: hours, minutes and seconds left, ticking once a
 * second from the time set by setDownTime until zero.
 */
public class HomeTimerView extends LinearLayout {

    private TextView tvHour, tvMinute, tvSecond;
    private long downTime;
    private CountDownTimer timer;

    public HomeTimerView(Context context) {
        this(context, null);
    }

    public HomeTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        tvHour = addCell(context);
        addColon(context);
        tvMinute = addCell(context);
        addColon(context);
        tvSecond = addCell(context);
        // Shows 00:00:00 until a time is set.
        showTime(0);
    }

    private TextView addCell(Context context) {
        TextView tv = new TextView(context);
        tv.setTextColor(getResources().getColor(R.color.white));
        tv.setBackgroundColor(getResources().getColor(R.color.global_color_common_black));
        tv.setTextSize(11);
        tv.setPadding(4, 0, 4, 0);
        addView(tv);
        return tv;
    }

    private void addColon(Context context) {
        TextView tv = new TextView(context);
        tv.setText(":");
        tv.setTextColor(getResources().getColor(R.color.global_color_common_black));
        tv.setPadding(2, 0, 2, 0);
        addView(tv);
    }

    private void showTime(long millis) {
        // Whole seconds, truncated and never negative: 3,725,999 ms gives 3725 s, shown as
        // 01:02:05; hours are not capped, so 100 hours shows "100".
        long seconds = Math.max(0, millis / 1000);
        tvHour.setText(String.format("%02d", seconds / 3600));
        tvMinute.setText(String.format("%02d", seconds % 3600 / 60));
        tvSecond.setText(String.format("%02d", seconds % 60));
    }

    /** The time left, in milliseconds. */
    public void setDownTime(long downTime) {
        this.downTime = downTime;
        showTime(downTime);
    }

    public void startDownTimer() {
        // Cancelling first keeps two timers from updating the cells together.
        cancelDownTime();
        timer = new CountDownTimer(downTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                downTime = millisUntilFinished;
                showTime(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // Sets zero explicitly, whatever the last tick showed.
                downTime = 0;
                showTime(0);
            }
        };
        timer.start();
    }

    public void cancelDownTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelDownTime();
    }
}

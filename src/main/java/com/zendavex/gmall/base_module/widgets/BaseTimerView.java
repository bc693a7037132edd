/*
 * A horizontal row of hour, minute and second labels with colon views between them, driven by an
 * Android CountDownTimer that fires every 1000 ms. Subclasses supply colors, corner radius and
 * text size through the abstract getters. The getters run from the constructor through init,
 * before any subclass field initializers, so they must not depend on subclass fields. Callers set
 * the length with setDownTime, may add a listener, then call startDownTimer. Each tick passes the
 * remaining time to the listener and then rewrites the three labels, and cancelAndRelease stops
 * the timer and drops both the timer and the listener.
 */
package com.zendavex.gmall.base_module.widgets;

import android.content.Context;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 共用计时器
 *
 */
public abstract class BaseTimerView extends LinearLayout {

    protected abstract String getBackgroundColor();

    /**
     * Returns a hex color without a leading '#', because createColon adds one. Null or empty keeps
     * the colon gray.
     */
    protected abstract String getColonColor();

    protected abstract int getCornerRadius();

    protected abstract String getStrokeColor();

    protected abstract String getTextColor();

    protected abstract int getTextSize();

    private Context mContext;

    private CountDownTimer mCountDownTimer;
    /**
     * Total countdown length in milliseconds. It is read only when startDownTimer builds a new
     * timer, so changing it during a run has no effect until the next start.
     */
    private long mMillis;

    private TextView mHourTextView;
    private TextView mMinTextView;
    private TextView mSecondTextView;

    private OnCountDownTimerListener onCountDownTimerListener;

    public BaseTimerView(Context context) {
        this(context, null);
    }

    public BaseTimerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseTimerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    private void addLabelView() {
        // Clears first so the row always holds exactly five children: hour, colon, minute, colon,
        // second.
        removeAllViews();
        addView(mHourTextView);
        addView(createColon());
        addView(mMinTextView);
        addView(createColon());
        addView(mSecondTextView);
    }

    private TextView createColon() {
        TextView textView = new TextView(mContext);
        int color = Color.GRAY;
        String textColor = getColonColor();
        if (!TextUtils.isEmpty(textColor)) {
            // Color.parseColor throws IllegalArgumentException if the string is not a valid color.
            color = Color.parseColor("#" + textColor);
        }
        textView.setTextColor(color);
        textView.setText(" : ");
        return textView;
    }

    private void createCountDownTimer() {
        // A fresh timer is built on each start and takes the current mMillis.
        mCountDownTimer = new CountDownTimer(mMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onTick(millisUntilFinished);
                }
                // The listener hears the tick before the labels change.
                setSecond(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                if (onCountDownTimerListener != null) {
                    onCountDownTimerListener.onTickFinish();
                }
            }
        };
    }

    private TextView createLabel() {
        return new GradientTextView(mContext)
                .setTextColor(getTextColor())
                .setStrokeColor(getStrokeColor())
                .setBackgroundColor(getBackgroundColor())
                .setCornerRadius(getCornerRadius())
                .setTextSize(getTextSize())
                .build();
    }

    private void createView() {
        mHourTextView = createLabel();
        mMinTextView = createLabel();
        mSecondTextView = createLabel();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        createView();
        addLabelView();
    }

    private void setSecond(long millisUntilFinished) {
        // Integer division drops the partial second. For example, 3,725,400 ms gives 3725 s, which
        // is second 5, minute 62 % 60 = 2 and hour 1, shown as "01", "02", "05". Hours wrap at 24,
        // so 25 hours shows "01".
        long second = millisUntilFinished / 1000;
        String str_second = second % 60 + "";
        String str_min = ((second / 60) % 60) + "";
        String str_hour = ((second / (60 * 60)) % 24) + "";

        // Pads single digits to two characters.
        if (str_hour.length() == 1) {
            str_hour = "0" + str_hour;
        }
        if (str_min.length() == 1) {
            str_min = "0" + str_min;
        }
        if (str_second.length() == 1) {
            str_second = "0" + str_second;
        }
        mHourTextView.setText(str_hour);
        mMinTextView.setText(str_min);
        mSecondTextView.setText(str_second);
    }

    /**
     * After this, startDownTimer still works, but the listener has to be set again.
     */
    public void cancelAndRelease() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
        mCountDownTimer = null;
        onCountDownTimerListener = null;
    }

    /**
     * Keeps both the timer and the listener. A later startDownTimer counts from the full mMillis
     * again, not from where it stopped.
     */
    public void cancelDownTime() {
        if (null != mCountDownTimer) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * Formats the time the same way setSecond does. It cancels only if all three labels show
     * exactly that time. mCountDownTimer must not be null here, so a timer must have been started
     * and not released.
     */
    public void cancelDownTimer(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
        String str_second = second % 60 + "";
        String str_min = ((second / 60) % 60) + "";
        String str_hour = ((second / (60 * 60)) % 24) + "";

        if (str_hour.length() == 1) {
            str_hour = "0" + str_hour;
        }
        if (str_min.length() == 1) {
            str_min = "0" + str_min;
        }
        if (str_second.length() == 1) {
            str_second = "0" + str_second;
        }

        if (mHourTextView.getText().equals(str_hour) && mMinTextView.getText().equals(str_min) && mSecondTextView.getText().equals(str_second)) {
            mCountDownTimer.cancel();
        }
    }

    public void setDownTime(long millis) {
        mMillis = millis;
    }

    public void setDownTimerListener(OnCountDownTimerListener onCountDownTimerListener) {
        this.onCountDownTimerListener = onCountDownTimerListener;
    }

    /**
     * Cancels any running timer first, so two timers never write the labels at the same time.
     */
    public void startDownTimer() {
        cancelDownTime();
        createCountDownTimer();
        mCountDownTimer.start();
    }

    /**
     * onTick gets the remaining milliseconds before the labels update. onTickFinish is called once
     * the timer ends.
     */
    public interface OnCountDownTimerListener {
        void onTick(long millisUntilFinished);

        void onTickFinish();
    }
}

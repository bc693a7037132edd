/*
 * A message dialog with confirm and cancel buttons. Its builder-style setters only store values.
 * show() applies them after super.show(), because Dialog runs onCreate on the first show and the
 * views are looked up there. Cancel dismisses by default. Confirm gets a listener only if one was
 * given.
 */
package com.zendavex.gmall.base_module.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.zendavex.gmall.base_module.R;

/**
 * 弹窗提示 - 可自定义按钮事件
 */

public class SimpleDialog extends Dialog {

    private TextView cancel;
    private TextView confirm;
    private TextView message;
    private String mCancelText;
    private String mConfirmText;
    private String mMessage;
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onConfirmClickListener;

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);

    }

    /**
     * The fallback for the cancel button when no listener was set.
     */
    private class DefaultCancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            dismiss();
        }
    }

    private void initView() {
        cancel = (TextView) findViewById(R.id.tvCancel);
        confirm = (TextView) findViewById(R.id.tvConfirm);
        message = (TextView) findViewById(R.id.tvMessage);
    }

    public SimpleDialog cancelText(String cancelText) {
        this.mCancelText = cancelText;
        return this;
    }

    public SimpleDialog confirmText(String confirmText) {
        this.mConfirmText = confirmText;
        return this;
    }

    public SimpleDialog message(@StringRes int message) {
        // The resource is resolved at once into a string.
        this.mMessage = getContext().getResources().getString(message);
        return this;
    }

    public SimpleDialog message(String message) {
        this.mMessage = message;
        return this;
    }

    public SimpleDialog onCancelClickListener(View.OnClickListener listener) {
        this.onCancelClickListener = listener;
        return this;
    }

    public SimpleDialog onConfirmClickListener(View.OnClickListener listener) {
        this.onConfirmClickListener = listener;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        initView();
    }

    @Override
    public void show() {
        // Must come first, because on the first show this runs onCreate, which creates the views.
        super.show();
        // A null message shows as empty text.
        message.setText(mMessage);
        // Empty text keeps the button text from the layout.
        if (!TextUtils.isEmpty(mConfirmText))
            confirm.setText(mConfirmText);
        if (!TextUtils.isEmpty(mCancelText))
            cancel.setText(mCancelText);
        if (null != onConfirmClickListener) {
            // The dialog does not dismiss itself on confirm unless the listener does so.
            confirm.setOnClickListener(onConfirmClickListener);
        }
        if (null != onCancelClickListener) {
            cancel.setOnClickListener(onCancelClickListener);
        } else {
            // A new default listener is attached on every show.
            cancel.setOnClickListener(new DefaultCancelClickListener());
        }
    }
}

/*
 * Confirmation dialog configured through chained setters for the message and the two button
 * listeners. The setters only store values; show applies them after the views are created. This
 * class never calls dismiss itself, so closing the dialog on a button press is left to the
 * supplied listeners.
 */
package com.zendavex.gmall.module.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.R;

public class SimpleDialog extends Dialog {
    private String mMessage;
    private TextView cancel;
    private TextView confirm;
    private TextView message;
    private View.OnClickListener onCancelClickListener;
    private View.OnClickListener onConfirmClickListener;

    public SimpleDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);

        initView();
    }

    private void initView() {
        cancel = findViewById(R.id.tvCancel);
        confirm = findViewById(R.id.tvConfirm);
        message = findViewById(R.id.tvMessage);
    }

    @Override
    public void show() {
        // Views are bound in onCreate, which super.show triggers on first display, so the stored
        // values are applied only after it.
        super.show();
        message.setText(mMessage);
        // A null listener leaves any listener set by an earlier show in place rather than clearing
        // it.
        if (onConfirmClickListener != null) {
            confirm.setOnClickListener(onConfirmClickListener);
        }
        if (onCancelClickListener != null) {
            cancel.setOnClickListener(onCancelClickListener);
        }
    }

    public SimpleDialog message(String message) {
        mMessage = message;
        return this;
    }

    public SimpleDialog onCancelClickListener(View.OnClickListener listener) {
        onCancelClickListener = listener;
        return this;
    }

    public SimpleDialog onConfirmClickListener(View.OnClickListener listener) {
        onConfirmClickListener = listener;
        return this;
    }
}

/*
 * Loading dialog with the "dialog" style whose window shows a fixed loading layout.
 */
package com.zendavex.gmall.module.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zendavex.gmall.R;

/**
 * 加载对话框,点击外部不会取消
 */
public class SimpleLoadingDialog extends AlertDialog {
    public SimpleLoadingDialog(@NonNull Context context) {
        super(context, R.style.dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the window content set up by AlertDialog with the loading layout.
        getWindow().setContentView(R.layout.dialog_simple_loading);

        // Only outside touches are blocked; the back key can still cancel.
        setCanceledOnTouchOutside(false);
    }

}

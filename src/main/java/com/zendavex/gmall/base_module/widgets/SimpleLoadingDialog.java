/*
 * A loading dialog in the module dialog style. Its window content is the dialog_simple_loading
 * layout, set in onCreate after super, and touches outside it don't cancel it.
 */
package com.zendavex.gmall.base_module.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import com.zendavex.gmall.base_module.R;

public class SimpleLoadingDialog extends AlertDialog {
    public SimpleLoadingDialog(@NonNull Context context) {
        super(context, R.style.gmall_base_module_dialog_style);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setContentView(R.layout.dialog_simple_loading);
        setCanceledOnTouchOutside(false);
    }
}

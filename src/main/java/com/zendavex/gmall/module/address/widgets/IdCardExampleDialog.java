/*
 * Shows the dialog_id_card_example layout in a dialog that is nearly as wide as the screen and has
 * one button. Pressing the button closes the dialog and then calls the listener given at
 * construction.
 */
package com.zendavex.gmall.module.address.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;

public class IdCardExampleDialog extends AlertDialog {
    private StateButton btIKnow;
    private OnConfirmClickListener listener;

    public IdCardExampleDialog(@NonNull Context context, OnConfirmClickListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_id_card_example);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Width is the screen width minus 80, so 1080 becomes 1000, and height follows the
        // content.
        params.width = ScreenUtil.getScreenWidth(getContext()) - 80;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_common_dialog);

        btIKnow = findViewById(R.id.btIKnow);
        btIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener can open
                // something else without this dialog on top. The listener is called without a null
                // check, so a listener must be supplied.
                dismiss();
                listener.onConfirmClick();
            }
        });
    }

    public interface OnConfirmClickListener {
        void onConfirmClick();
    }
}

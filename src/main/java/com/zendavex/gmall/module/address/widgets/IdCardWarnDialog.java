/*
 * Shows the dialog_id_card_warn layout in a dialog half as wide as the screen, with one
 * acknowledge button. Once that button is pressed, later calls to show on the same instance do
 * nothing, so the warning keeps reappearing only until it is acknowledged.
 */
package com.zendavex.gmall.module.address.widgets;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.ScreenUtil;
import com.zendavex.gmall.base_module.widgets.statebutton.StateButton;

public class IdCardWarnDialog extends AlertDialog {
    private StateButton btIKnow;
    /**
     * Set only by the button and never reset, so an acknowledgement lasts for the life of this
     * instance.
     */
    private boolean iKnowClicked = false;

    public IdCardWarnDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_id_card_warn);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Half the screen width, so 1080 gives 540; integer division drops any odd remainder, so
        // 1081 also gives 540.
        params.width = ScreenUtil.getScreenWidth(getContext()) / 2;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);
        getWindow().setBackgroundDrawableResource(R.drawable.bg_common_dialog);

        btIKnow = findViewById(R.id.btIKnow);
        btIKnow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iKnowClicked = true;
                dismiss();
            }
        });
    }

    @Override
    public void show() {
        // Closing the dialog any way other than the button leaves the flag false, so the dialog
        // can be shown again.
        if (!iKnowClicked) {
            super.show();
        }
    }
}

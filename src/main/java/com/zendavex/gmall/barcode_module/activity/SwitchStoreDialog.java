/*
 * Dialog that asks whether the user is at the currently saved store and offers to open
 * SwitchStoreActivity to change it. initView reads the saved store name from shared preferences,
 * falling back to a fixed name when none is saved. show() then writes the question into
 * tvStoreMsg. The OK button only dismisses; the switch button starts the activity from the
 * dialog's context and then dismisses.
 */
package com.zendavex.gmall.barcode_module.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zendavex.gmall.barcode_module.R;
import com.zendavex.gmall.base_module.utils.SPUtil;

public class SwitchStoreDialog extends Dialog {
    private TextView tvOk,tvSwitch,tvStoreMsg;
    private String msg ;

    public SwitchStoreDialog(Context context) {
        super(context);
    }

    public SwitchStoreDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public SwitchStoreDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_switch_store);
        initView();
        initListener();
    }

    private void initListener() {
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        tvSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            Intent  intent = new Intent();
            intent.setClass(getContext(),SwitchStoreActivity.class);
            getContext().startActivity(intent);
            dismiss();
            }
        });
    }

    private void initView() {
        tvOk = findViewById(R.id.tvOk);
        tvSwitch = findViewById(R.id.tvSwitch);
        tvStoreMsg = findViewById(R.id.tvStoreMsg);
        // Read in onCreate, which a Dialog runs once per instance, so a store chosen later is not
        // picked up if this same instance is shown again.
        msg = SPUtil.getStringContentPreferences(getContext(), "SelectedStoreName");
        if (TextUtils.isEmpty(msg)) {
            msg = "\u65b0\u8857\u53e3\u5e97";
        }
    }



    @Override
    public void show() {
        // super.show() must come first, because on the first show it runs onCreate, which creates
        // tvStoreMsg and msg.
        super.show();
        tvStoreMsg.setText("\u60a8\u662f\u5728"+msg+"\u5e97\u5417?");
    }
}

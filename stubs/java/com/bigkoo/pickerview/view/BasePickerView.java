// Stand-in for Android-PickerView (com.bigkoo.pickerview): view.BasePickerView. No wheel is drawn: show()
// at once picks the preset value and reports it, as if the user had pressed the submit button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

public abstract class BasePickerView {

    protected final Context context;
    private Dialog mDialog;
    private boolean showing;

    protected BasePickerView(Context context) {
        this.context = context;
    }

    /** show */
    public void d() {
        show();
    }

    /** show(v): v is handed back to the select listener */
    public void a(View v) {
        show(v);
    }

    public void show() {
        show(null);
    }

    public void show(View v) {
        showing = true;
        try {
            returnData(v);
        } finally {
            showing = false;
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        showing = false;
    }

    /** getDialog: the window a dialog-style picker would use (never shown by this stand-in). */
    public Dialog k() {
        return getDialog();
    }

    public Dialog getDialog() {
        if (mDialog == null) {
            mDialog = new Dialog(context);
        }
        return mDialog;
    }

    /** Reports the current value to the listener. */
    protected abstract void returnData(View v);
}

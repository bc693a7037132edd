/*
 * The loading dialog is created on first show and then reused for the life of the activity.
 */
package com.zendavex.gmall.base_module.baseui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.zendavex.gmall.base_module.widgets.SimpleLoadingDialog;

/**
 * 所有页面的基类：加载框、Toast、收起软键盘
 */
public class BaseActivity extends AppCompatActivity {

    private SimpleLoadingDialog loadingDialog;

    public void showLoading() {
        if (loadingDialog == null) {
            loadingDialog = new SimpleLoadingDialog(this);
        }
        // Skipping show when already visible makes repeated showLoading calls harmless, and
        // hideLoading likewise checks isShowing before dismissing.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public void toast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 收起软键盘
     */
    public void hideSoftInputMethod() {
        View view = getCurrentFocus();
        // With no focused view, the decor view's window token is used so the keyboard can still be
        // closed.
        if (view == null) {
            view = getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flags 0 asks for the keyboard to be hidden whether it was opened explicitly or
            // implicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}

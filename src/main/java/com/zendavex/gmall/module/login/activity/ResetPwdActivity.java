/*
 * Password-reset screen: the user enters phone, new password and SMS code, with the code requested
 * through the inherited getVerifyCode using the reset type. It supplies a CountDownHandler and a
 * 60-second total for the countdown on the code button, and the eye icon switches the new-password
 * field between masked and plain text. doReset checks the three inputs, calls doResetPwd, and
 * closes the screen only when the server returns code 1000; any other code shows the server's desc
 * text and leaves the user on the screen.
 */
package com.zendavex.gmall.module.login.activity;

import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.module.login.IVerifyCodeCountDownView;
import com.zendavex.gmall.module.login.baseui.LoginBuBaseActivity;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.login.utils.CountDownHandler;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  重置密码页面
 *
 */
public class ResetPwdActivity extends LoginBuBaseActivity implements View.OnClickListener, IVerifyCodeCountDownView {
    private EditText etPhoneNum, etNewPwd, etVerifyCode;
    private TextView tvGetVerifyCode, tvReset;
    private ImageView ivShowPwd;
    private FrameLayout flBack;
    /**
     * Starts false, so the first tap on the eye icon switches to plain text with the open-eye
     * icon.
     */
    private boolean pwdShowed = false;

    /**
     * Part of IVerifyCodeCountDownView: returns the get-code button, the view also passed to
     * getVerifyCode.
     */
    @Override
    public TextView getCountDownTv() {
        return tvGetVerifyCode;
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setPaddingTop(findV(R.id.llHeader));
        flBack = findV(R.id.flBack);
        ivShowPwd = findV(R.id.ivShowPwd);
        etPhoneNum = findV(R.id.etPhoneNum);
        etNewPwd = findV(R.id.etNewPwd);
        etVerifyCode = findV(R.id.etVerifyCode);
        tvGetVerifyCode = findV(R.id.tvGetVerifyCode);
        tvReset = findV(R.id.tvReset);
        tvReset.setOnClickListener(this);
        flBack.setOnClickListener(this);
        ivShowPwd.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    /**
     * Without this override the base leaves countDownHandler null and getVerifyCode does nothing.
     */
    @Override
    protected CountDownHandler createCountDownHandler() {
        return new CountDownHandler(this);
    }

    @Override
    public int getCountTotalSeconds() {
        return 60;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerifyCode:
                // The reset type makes the base class call getResetPwdSmsCode for the typed
                // number.
                getVerifyCode(SMS_CODE_TYPE_RESET, etPhoneNum, tvGetVerifyCode);
                break;
            case R.id.ivShowPwd:
                togglePwdViewState();
                break;
            case R.id.tvReset:
                doReset();
                break;
            case R.id.flBack:
                finish();
                break;
            default:
        }
    }

    /**
     * Validates phone, then new password, then code; the first empty value (after trimming, so "
     * " counts as empty) toasts its own message and stops before any request.
     */
    private void doReset() {
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast(R.string.please_input_mobile);
            return;
        }
        // The password is trimmed too, so leading or trailing spaces are not part of what is sent.
        String newPwdTxt = etNewPwd.getText().toString().trim();
        if (TextUtils.isEmpty(newPwdTxt)) {
            toast(R.string.please_input_new_pwd);
            return;
        }
        String verifyCodeTxt = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCodeTxt)) {
            toast(R.string.please_input_verify_code);
            return;
        }

        // Loading is hidden in both callbacks, whichever one runs.
        showLoading();
        loginRegApi.getService().doResetPwd(phoneNum, verifyCodeTxt, newPwdTxt).enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                // Only 1000 counts as success; every other code keeps the screen open so the
                // inputs can be corrected.
                if (response.body().getCode() != 1000) {
                    toast(response.body().getDesc());
                } else {
                    toast(R.string.reset_pwd_success);
                    finish();
                }

            }
        });
    }

    /**
     * Flips the flag and then sets both icon and transformation from the new value so they stay in
     * step: false gives masked text with the closed eye, true gives plain text with the open eye.
     */
    private void togglePwdViewState() {
        pwdShowed = !pwdShowed;
        ivShowPwd.setImageResource(pwdShowed ? R.drawable.icon_pwd_eye_open : R.drawable.icon_pwd_eye);
        // HideReturnsTransformationMethod shows the characters as typed, while
        // PasswordTransformationMethod masks them.
        etNewPwd.setTransformationMethod(pwdShowed ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }
}

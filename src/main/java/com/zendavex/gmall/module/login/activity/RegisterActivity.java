/*
 * Registration screen: the user enters a phone number, requests an SMS code through the inherited
 * getVerifyCode with the registration type, then submits number and code together with the JPush
 * registration ID. The activity supplies its own CountDownHandler and a 60-second total so the
 * base class can run the countdown on the get-code button. On a success code it stores the login
 * flag and phone number in shared preferences, posts a login event on the EventBus and closes,
 * opening the profile-completion screen only for a new account. Failures are toasted and reported
 * to the tracker.
 */
package com.zendavex.gmall.module.login.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.analysys.AnalysysAgent;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.IVerifyCodeCountDownView;
import com.zendavex.gmall.module.login.baseui.LoginBuBaseActivity;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.login.utils.CountDownHandler;
import com.zendavex.gmall.module.login.widgets.LoginContractWidget;
import com.zendavex.gmall.util.log.GELog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 *  注册页面，接入统计
 *
 */
public class  RegisterActivity extends LoginBuBaseActivity implements View.OnClickListener, IVerifyCodeCountDownView {
    private EditText etPhoneNum, etVerifyCode;
    private TextView tvGetVerifyCode, tvRegister;
    private LoginContractWidget loginContractView;
    private FrameLayout flBack;

    /**
     * Part of IVerifyCodeCountDownView: returns the get-code button, the same view that onClick
     * passes to getVerifyCode.
     */
    @Override
    public TextView getCountDownTv() {
        return tvGetVerifyCode;
    }

    @Override
    protected void initView() {
        // The base initView runs first so its screen-adapt setting is applied before the views are
        // looked up.
        super.initView();
        StatusBarUtils.setPaddingTop(findV(R.id.llHeader));
        tvGetVerifyCode = findV(R.id.tvGetVerifyCode);
        etPhoneNum = findV(R.id.etPhoneNum);
        etVerifyCode = findV(R.id.etVerifyCode);
        tvRegister = findV(R.id.tvRegister);
        loginContractView = findV(R.id.loginContractView);
        flBack = findV(R.id.flBack);
        tvGetVerifyCode.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        flBack.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    /**
     * Overrides the base's null default; without it countDownHandler stays null and getVerifyCode
     * returns before sending any request.
     */
    @Override
    protected CountDownHandler createCountDownHandler() {
        return new CountDownHandler(this);
    }

    /**
     * Total countdown length in seconds for this screen, exposed through IVerifyCodeCountDownView.
     */
    @Override
    public int getCountTotalSeconds() {
        return 60;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvGetVerifyCode:
                // The registration type makes the base class call getRegSmsCode for the typed
                // number.
                getVerifyCode(SMS_CODE_TYPE_REG, etPhoneNum, tvGetVerifyCode);
                break;
            case R.id.tvRegister:
                doRegister();
                break;
            case R.id.flBack:
                finish();
                break;
            default:
        }
    }

    /**
     * Checks run in order (contract checkbox, phone, code), and the first failure toasts and
     * returns, so no request is sent until all three pass; whitespace-only input trims to empty
     * and fails.
     */
    private void doRegister() {
        if (!loginContractView.isIvChecked()) {
            toast(R.string.please_agree_gmall_contract);
            return;
        }

        final String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast(R.string.please_input_mobile);
            return;
        }
        String verifyCodeTxt = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCodeTxt)) {
            toast(R.string.please_input_verify_code);
            return;
        }
        // TextUtils.isEmpty is true for null as well as "", so a missing registration ID ends up
        // as "" and the service never receives null.
        String regId = JPushInterface.getRegistrationID(JYGApplication.mInstance);

        GELog.e("login id:", regId);

        if (!TextUtils.isEmpty(regId)) {
            // Only a non-empty ID is reported to the tracker under the "$JPUSH" key.
            YgTrackManager.getInstance().getAppTrack().push("$JPUSH", regId);
        } else {
            regId = "";
        }

        // The loading indicator stays up until one of the two callbacks hides it.
        showLoading();
        loginRegApi.getService().doRegister(phoneNum, verifyCodeTxt, regId).enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                final int code = response.body().getCode();
                // Codes 1000 and 2000 both count as logged in; any other code shows the server's
                // desc text and records a failed registration with that text.
                if (code == 1000 || code == 2000) {
                    SPUtil.setBooleanContentPreference(RegisterActivity.this, "HasLogin", true);
                    SPUtil.setStringContentPreferences(RegisterActivity.this, "my_phone_num", phoneNum);
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                    // On 2000 the analytics identity is aliased to the returned user ID instead of
                    // recording a registration, and the profile-completion screen is not opened.
                    if (code == 2000) {
                        toast(R.string.account_exsit_and_auto_login);
                        AnalysysAgent.alias(RegisterActivity.this, String.valueOf(response.body().getUserid()));
                    } else {
                        toast(R.string.reg_success_and_auto_login);
                        YgTrackManager.getInstance().getAppTrack().register("验证码", true, "", String.valueOf(response.body().getUserid()), "金鹰购", "", "");
                        // On 1000 a successful registration is recorded with the returned user ID,
                        // then the profile-completion screen is opened before this one finishes.
                        RegCompleteInfoActivity.startMe(RegisterActivity.this);
                    }
                    // Both success paths close this screen after the login event has been posted.
                    finish();
                } else {
                    toast(response.body().getDesc());
                    YgTrackManager.getInstance().getAppTrack().register("验证码", false, response.body().getDesc(), "", "金鹰购", "", "");
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        countDownHandler.clear();
    }
}

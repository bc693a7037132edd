/*
 * Shared base for login-area screens that request SMS verification codes. initData builds the
 * lifecycle-observed LoginRegApi wrapper and asks the subclass for a CountDownHandler through
 * createCountDownHandler, which returns null here. getVerifyCode needs that handler and does
 * nothing while it is null. It picks the endpoint by code type, starts the countdown only on code
 * 1000 and resets it on any failure, reporting each outcome to the tracker with the is_resend
 * flag.
 */
package com.zendavex.gmall.module.login.baseui;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseActivity;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.ScreenAdaptUtils;
import com.zendavex.gmall.module.api.LoginRegApi;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.login.utils.CountDownHandler;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 登录相关页面基类，负责获取短信验证码及其统计
 */
public abstract class LoginBuBaseActivity extends GeBaseActivity {

    /**
     * Code-type selectors for getVerifyCode; any other value leaves the request null.
     */
    protected final int SMS_CODE_TYPE_REG = 0;
    protected final int SMS_CODE_TYPE_RESET = 1;
    protected final int SMS_CODE_TYPE_BIND = 2;
    protected CountDownHandler countDownHandler;
    protected LifeCycleApi<LoginRegApi> loginRegApi;
    /**
     * False until the first successful code request on this instance, then true, so the tracker
     * sees false for the first send and true for later ones; failed requests never change it.
     */
    protected boolean is_resend = false;



    /**
     * Subclasses override this to enable code requests; the null default makes getVerifyCode
     * return early.
     */
    protected CountDownHandler createCountDownHandler() {
        return null;
    }

    protected void getVerifyCode(final int codeType, EditText etPhoneNum, final TextView tvCodeBtn) {
        if (etPhoneNum == null || tvCodeBtn == null) {
            return;
        }

        if (countDownHandler == null) {
            return;
        }
        String phoneNum = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNum)) {
            toast(R.string.please_input_mobile);
            return;
        }

        // The button is disabled before the network call so it can't be tapped again while the
        // request is in flight.
        tvCodeBtn.setEnabled(false);

        showLoading();
        Call<BaseLoginResp> req = null;
        if (codeType == SMS_CODE_TYPE_REG) {
            req = loginRegApi.getService().getRegSmsCode(phoneNum);
        } else if (codeType == SMS_CODE_TYPE_RESET) {
            req = loginRegApi.getService().getResetPwdSmsCode(phoneNum);
        } else if (codeType == SMS_CODE_TYPE_BIND) {
            req = loginRegApi.getService().getBindSms(phoneNum);
        }

        if (req == null) {
            return;
        }

        req.enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call call, Throwable t) {
                hideLoading();
                // The countdown is reset rather than started, because no code was sent.
                countDownHandler.resetCountDown();
                toast(R.string.server_error_txt);
                YgTrackManager.getInstance().getAppTrack().getCode("注册", false, LoginBuBaseActivity.this.getString(R.string.server_error_txt), is_resend, "金鹰购", "", "");
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                if (response.body().getCode() != 1000) {
                    countDownHandler.resetCountDown();
                    toast(response.body().getDesc());
                    YgTrackManager.getInstance().getAppTrack().getCode("注册", false, response.body().getDesc(), is_resend, "金鹰购", "", "");
                } else {
                    toast(R.string.get_verify_code_success);
                    // The countdown starts only after the server confirms with 1000, and is_resend
                    // is set only after this success has been tracked.
                    countDownHandler.startCountDown();
                    YgTrackManager.getInstance().getAppTrack().getCode("注册", true, "", is_resend, "金鹰购", "", "");
                    is_resend = true;
                }

            }
        });
    }

    @Override
    protected void initView() {
        ScreenAdaptUtils.setOrientation(this, "height");
    }

    @Override
    protected void initData() {
        // The API wrapper is added as a lifecycle observer of this activity, and the subclass hook
        // then creates the countdown handler used by getVerifyCode.
        loginRegApi = new LifeCycleApi<>(LoginRegApi.class);
        getLifecycle().addObserver(loginRegApi);
        countDownHandler = createCountDownHandler();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers subclasses that keep the default createCountDownHandler.
        if (countDownHandler != null) {
            countDownHandler.clear();
        }
    }
}

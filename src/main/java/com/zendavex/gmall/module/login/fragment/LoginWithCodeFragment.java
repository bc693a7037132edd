/*
 * Logs a user in with a phone number and an SMS verification code, and only works inside
 * LoginActivity, which onAttach requires as the host. initData creates the lifecycle-bound
 * LoginRegApi wrapper and the CountDownHandler that the two request paths use. Tapping the
 * get-code button sends a code request; on success it starts a countdown on that same button,
 * which the handler can reach through getCountDownTv and getCountTotalSeconds. Tapping login
 * checks the form and sends the code together with the JPush registration ID. On success it stores
 * the login flag and phone number, posts a LoginSuccessEvent and closes the host activity.
 */
package com.zendavex.gmall.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.api.LoginRegApi;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.IVerifyCodeCountDownView;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.login.activity.RegisterActivity;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.login.utils.CountDownHandler;
import com.zendavex.gmall.module.login.widgets.LoginContractWidget;
import com.zendavex.gmall.util.log.GELog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginWithCodeFragment extends GeBaseFragment implements View.OnClickListener, IVerifyCodeCountDownView {

    /**
     * Host activity, set in onAttach; the callbacks use it for preferences, strings and tracking,
     * and finish it after a successful login.
     */
    private LoginActivity mParentActivity;
    private TextView tvRegister;
    private ImageView ivClose;
    private TextView tvLoginWithPwd;
    private EditText etPhoneNum;
    private EditText etVerifyCode;
    private TextView tvLogin;
    private LoginContractWidget loginContractView;
    private LifeCycleApi<LoginRegApi> loginRegApi;
    private TextView tvGetVerifyCode;
    private CountDownHandler countDownHandler;
    /**
     * Stays false until the first successful code request, then true, so later tracking calls
     * report each request as a resend; a failed request leaves it unchanged.
     */
    private boolean is_resend = false;
    private TextView tvLoginWeChat;

    /**
     * Runs on the login tap. It checks, in order, the agreement box, the phone number and the
     * code, showing a toast and stopping at the first one that is missing, then posts the
     * asynchronous login request.
     */
    private void doLogin() {
        if (!loginContractView.isIvChecked()) {
            toast(R.string.please_agree_gmall_contract);
            return;
        }
        // Final because the success callback saves it as the stored phone number.
        final String mobile = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.please_input_mobile);
            return;
        }
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            toast(R.string.please_input_verify_code);
            return;
        }

        // A null or empty JPush registration ID is sent as an empty string; a non-empty one is
        // also reported to tracking under "$JPUSH".
        String member_id = JPushInterface.getRegistrationID(JYGApplication.mInstance);
        GELog.e("login id:", member_id);
        if (TextUtils.isEmpty(member_id)) {
            member_id = "";
        } else {
            YgTrackManager.getInstance().getAppTrack().push("$JPUSH",member_id);
        }
        // Both callbacks hide the loading indicator, so the failure path and the success path each
        // clear it.
        showLoading();
        loginRegApi.getService().doLoginWithSmsCode(mobile, verifyCode, member_id).enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call<BaseLoginResp> call, Throwable t) {
                hideLoading();
                toast(R.string.server_error_txt);
                YgTrackManager.getInstance().getAppTrack().loginIn("验证码",false,mParentActivity.getString(R.string.server_error_txt),"","金鹰购","","");
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                // The server signals success with code 1000. Any other code is a business failure:
                // its desc text is shown and tracked, and the screen stays open (for example, a
                // code of 1001 shows the returned message).
                if (response.body().getCode() != 1000) {
                    toast(response.body().getDesc());
                    YgTrackManager.getInstance().getAppTrack().loginIn("验证码",false,response.body().getDesc(),"","金鹰购","","");
                } else {    //登陆成功
                    // Preferences are written before the event is posted, so any subscriber that
                    // reads them when the event arrives already sees the logged-in state.
                    SPUtil.setBooleanContentPreference(mParentActivity, "HasLogin", true);//是否已经登陆
                    SPUtil.setStringContentPreferences(mParentActivity, "my_phone_num", mobile);//手机号
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());//通知各个界面
                    toast(R.string.login_success_txt);
                    YgTrackManager.getInstance().getAppTrack().loginIn("验证码",true,"",String.valueOf(response.body().getUserid()),"金鹰购","","");
                    // Finishing the host closes the whole login screen, not just this fragment.
                    mParentActivity.finish();
                }
            }
        });
    }

    /**
     * Asks the server to send an SMS code to the entered number.
     */
    private void getVerifyCode() {
        String phone = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toast(R.string.please_input_mobile);
            return;
        }
        // This method never re-enables the button itself; its state after the request is left to
        // the CountDownHandler calls in the callbacks.
        tvGetVerifyCode.setEnabled(false);
        showLoading();
        loginRegApi.getService().getLoginSmsCode(phone).enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call<BaseLoginResp> call, Throwable t) {
                hideLoading();
                // A network failure and a non-1000 code both call resetCountDown. Only code 1000
                // calls startCountDown and marks later requests as resends.
                countDownHandler.resetCountDown();
                toast(R.string.server_error_txt);
                YgTrackManager.getInstance().getAppTrack().getCode("登录",false,mParentActivity.getString(R.string.server_error_txt),is_resend,"金鹰购","","");
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                if (response.body().getCode() != 1000) {
                    countDownHandler.resetCountDown();//获取验证码失败
                    toast(response.body().getDesc());
                    YgTrackManager.getInstance().getAppTrack().getCode("登录",false,response.body().getDesc(),is_resend,"金鹰购","","");
                } else {
                    toast(R.string.get_verify_code_success);
                    countDownHandler.startCountDown();
                    YgTrackManager.getInstance().getAppTrack().getCode("登录",true,"",is_resend,"金鹰购","","");
                    // Set after the tracking call, so the first successful request is itself still
                    // reported as not a resend.
                    is_resend = true;
                }
            }
        });
    }

    public static LoginWithCodeFragment newInstance() {
        return new LoginWithCodeFragment();
    }

    /**
     * Part of the IVerifyCodeCountDownView contract: supplies the get-code button as the view the
     * countdown runs on, with a length of 60 seconds given by getCountTotalSeconds.
     */
    @Override
    public TextView getCountDownTv() {
        return tvGetVerifyCode;
    }

    @Override
    public int getCountTotalSeconds() {
        return 60;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_with_code;
    }

    @Override
    public void initData() {
        // Registered as a lifecycle observer so the API wrapper is bound to this fragment's
        // lifecycle.
        loginRegApi = new LifeCycleApi<>(LoginRegApi.class);
        getLifecycle().addObserver(loginRegApi);
        // Built with this fragment as its IVerifyCodeCountDownView, so it can reach the button and
        // the countdown length.
        countDownHandler = new CountDownHandler(this);
    }

    @Override
    public void initView() {
        tvRegister = (TextView) findV(R.id.tvRegister);
        ivClose = (ImageView) findV(R.id.ivClose);
        tvLoginWithPwd = (TextView) findV(R.id.tvLoginWithPwd);
        tvLogin = (TextView) findV(R.id.tvLogin);
        loginContractView = (LoginContractWidget) findV(R.id.loginContractView);
        tvGetVerifyCode = (TextView) findV(R.id.tvGetVerifyCode);
        etPhoneNum = (EditText) findV(R.id.etPhoneNum);
        etVerifyCode = (EditText) findV(R.id.etVerifyCode);
        tvLoginWeChat = (TextView) findV(R.id.tvLoginWeChat);
        tvLoginWeChat.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        tvLoginWithPwd.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Any host other than LoginActivity throws a RuntimeException, because the click handlers
        // call LoginActivity-only methods such as showLoginWithPwdFragment and doWeChatLogin.
        if (context instanceof LoginActivity == false) {
            throw new RuntimeException("LoginWithNumFragment can only use in LoginActivity");
        }
        mParentActivity = (LoginActivity) context;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view ID to the listeners wired in initView. The password-login link and
        // the WeChat button hand off to the host activity.
        switch (v.getId()) {
            case R.id.tvRegister:
                startActivity(new Intent(mParentActivity, RegisterActivity.class));
            case R.id.ivClose:
                mParentActivity.finish();
                break;
            case R.id.tvLoginWithPwd: {
                mParentActivity.showLoginWithPwdFragment();
            }
            break;
            case R.id.tvGetVerifyCode: {
                getVerifyCode();
            }
            break;
            case R.id.tvLogin: {
                doLogin();
            }
            break;
            case R.id.tvLoginWeChat: {
                mParentActivity.doWeChatLogin();
            }
            break;
        }
    }
}

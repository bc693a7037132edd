/*
 * Logs a user in with an account and password, and only works inside LoginActivity, which onAttach
 * requires as the host. initData creates a lifecycle-bound LoginRegApi wrapper, which doLogin uses
 * to send the credentials along with the JPush registration ID. A successful response stores the
 * login flag, saves the account as the phone number, posts a LoginSuccessEvent and finishes the
 * host. Other taps switch to the code-login fragment, open registration or password reset, start
 * WeChat login, or show and hide the password.
 */
package com.zendavex.gmall.module.login.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.login.activity.RegisterActivity;
import com.zendavex.gmall.module.login.activity.ResetPwdActivity;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.login.widgets.LoginContractWidget;
import com.zendavex.gmall.util.log.GELog;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class LoginWithPwdFragment extends GeBaseFragment implements View.OnClickListener {

    private LoginActivity mParentActivity;
    private TextView tvRegister;
    private ImageView ivClose;
    private EditText etPwd;
    private EditText etAccount;
    private ImageView ivShowPwd;
    private TextView tvForgetPwd;
    private TextView tvLogin;
    private LoginContractWidget loginContractView;
    private LifeCycleApi<LoginRegApi> loginRegApi;
    /**
     * Whether the password is shown as plain text; it starts hidden and flips on each eye-icon
     * tap.
     */
    private boolean pwdShowed = false;
    private TextView tvLoginWeChat;

    /**
     * Checks, in order, the agreement box, the account and the password, stopping with a toast at
     * the first failure, then posts the password login request.
     */
    private void doLogin() {
        if (!loginContractView.isIvChecked()) {
            toast(R.string.please_agree_gmall_contract);
            return;
        }
        // On success the account text is stored under my_phone_num, so the account is treated as a
        // phone number.
        final String mobile = etAccount.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.please_input_mobile);
            return;
        }

        // Trimmed like the other fields, so leading or trailing spaces in the password are not
        // sent.
        String pwd = etPwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)) {
            toast(R.string.please_input_pwd);
            return;
        }

        // Same handling as in the code-login fragment: a null or empty ID is sent as an empty
        // string, and a non-empty ID is also pushed to tracking.
        String member_id = JPushInterface.getRegistrationID(JYGApplication.mInstance);
        GELog.e("login id:", member_id);
        if (TextUtils.isEmpty(member_id)) {
            member_id = "";
        } else {
            YgTrackManager.getInstance().getAppTrack().push("$JPUSH",member_id);
        }
        showLoading();
        loginRegApi.getService().doLoginWithPwd(mobile, pwd, member_id).enqueue(new BaseJYGCallback<BaseLoginResp>() {
            @Override
            public void onFail(Call<BaseLoginResp> call, Throwable t) {
                hideLoading();
                toast(R.string.server_error_txt);
                YgTrackManager.getInstance().getAppTrack().loginIn("密码",false,mParentActivity.getString(R.string.server_error_txt),"","金鹰购","","");
            }

            @Override
            public void onSuccess(Response<BaseLoginResp> response) {
                hideLoading();
                // Code 1000 is the only success code. Anything else shows the server's desc text
                // and tracks a failed attempt carrying that text.
                if (response.body().getCode() != 1000) {
                    toast(response.body().getDesc());
                    YgTrackManager.getInstance().getAppTrack().loginIn("密码",false,response.body().getDesc(),"","金鹰购","","");
                } else {    //登陆成功
                    // Preferences are written before the event is posted, so any subscriber that
                    // reads them when the event arrives sees the logged-in state.
                    SPUtil.setBooleanContentPreference(mParentActivity, "HasLogin", true);//是否已经登陆
                    SPUtil.setStringContentPreferences(mParentActivity, "my_phone_num", mobile);//手机号
                    EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());//通知各个界面
                    toast(R.string.login_success_txt);
                    YgTrackManager.getInstance().getAppTrack().loginIn("密码",true,"",String.valueOf(response.body().getUserid()),"金鹰购","","");
                    mParentActivity.finish();
                }
            }
        });
    }

    public static LoginWithPwdFragment newInstance() {
        return new LoginWithPwdFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_with_pwd;
    }

    @Override
    public void initData() {
        // Registers the wrapper as an observer so it is bound to this fragment's lifecycle.
        loginRegApi = new LifeCycleApi<>(LoginRegApi.class);
        getLifecycle().addObserver(loginRegApi);
    }

    @Override
    public void initView() {
        tvRegister = (TextView) findV(R.id.tvRegister);
        ivClose = (ImageView) findV(R.id.ivClose);
        etPwd = (EditText) findV(R.id.etPwd);
        etAccount = (EditText) findV(R.id.etAccount);
        ivShowPwd = (ImageView) findV(R.id.ivShowPwd);
        tvForgetPwd = (TextView) findV(R.id.tvForgetPwd);
        loginContractView = (LoginContractWidget) findV(R.id.loginContractView);
        tvLogin = (TextView) findV(R.id.tvLogin);
        tvLoginWeChat = (TextView) findV(R.id.tvLoginWeChat);
        tvLoginWeChat.setOnClickListener(this);
        tvRegister.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivShowPwd.setOnClickListener(this);
        tvForgetPwd.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be LoginActivity because onClick calls showLoginWithCodeFragment and
        // doWeChatLogin on it; any other context throws.
        if (context instanceof LoginActivity == false) {
            throw new RuntimeException("LoginWithNumFragment can only use in LoginActivity");
        }
        mParentActivity = (LoginActivity) context;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Close here switches back to the code-login fragment instead of finishing the
            // activity.
            case R.id.ivClose:
                mParentActivity.showLoginWithCodeFragment();
                break;
            case R.id.tvRegister: {
                // Finishes the login activity after starting RegisterActivity, so pressing back
                // from registration does not return to this screen.
                startActivity(new Intent(mParentActivity, RegisterActivity.class));
                mParentActivity.finish();
            }
            break;
            case R.id.ivShowPwd: {
                togglePwdViewState();
            }
            break;
            case R.id.tvForgetPwd: {
                // Password reset opens on top of this screen without finishing it, so the login
                // screen is still there when the user comes back.
                startActivity(new Intent(mParentActivity, ResetPwdActivity.class));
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

    /**
     * Flips pwdShowed and updates the icon and the transformation method together so they stay in
     * step. For example, from hidden, one tap shows the open-eye icon and plain text through
     * HideReturnsTransformationMethod, and a second tap masks the text again.
     */
    private void togglePwdViewState() {
        pwdShowed = !pwdShowed;
        ivShowPwd.setImageResource(pwdShowed ? R.drawable.icon_pwd_eye_open : R.drawable.icon_pwd_eye);
        //显示/隐藏密码
        etPwd.setTransformationMethod(pwdShowed ? HideReturnsTransformationMethod.getInstance() : PasswordTransformationMethod.getInstance());
    }

}

/*
 * Binds a phone number to an account; LoginActivity opens this screen when WeChat login returns
 * code 2000. The user agrees to the contract, enters a phone number and verification code, and may
 * pick a store. doBind checks the inputs in order, attaches the push registration ID and sends the
 * bind request. A response code of 1000 marks the user as logged in, stores the phone number,
 * posts LoginSuccessEvent and closes the screen. The store pick comes back through
 * onActivityResult and is kept in companyNo until binding.
 */
package com.zendavex.gmall.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.model.StoreCity;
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
 * 绑定手机号码
 */

public class BindPhoneNumActivity extends LoginBuBaseActivity implements View.OnClickListener, IVerifyCodeCountDownView {
    private FrameLayout flBack;
    private TextView tvGetVerifyCode, tvStore, tvBind;
    private EditText etPhoneNum, etVerifyCode;
    private LoginContractWidget loginContractView;

    /**
     * Store number from the store picker; it stays null until a store is chosen and is passed to
     * doBindPhone as it stands.
     */
    private String companyNo;


    @Override
    protected CountDownHandler createCountDownHandler() {
        // Factory hook overridden from the base activity; it hands this activity, which also
        // implements IVerifyCodeCountDownView, to the new CountDownHandler.
        return new CountDownHandler(this);
    }

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setPaddingTop(findV(R.id.llHeader));
        flBack = (FrameLayout) findV(R.id.flBack);
        tvGetVerifyCode = (TextView) findV(R.id.tvGetVerifyCode);
        etPhoneNum = (EditText) findV(R.id.etPhoneNum);
        etVerifyCode = (EditText) findV(R.id.etVerifyCode);
        tvStore = (TextView) findV(R.id.tvStore);
        tvBind = (TextView) findV(R.id.tvBind);
        loginContractView = (LoginContractWidget) findV(R.id.loginContractView);
        tvBind.setOnClickListener(this);
        tvStore.setOnClickListener(this);
        flBack.setOnClickListener(this);
        tvGetVerifyCode.setOnClickListener(this);
    }


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, BindPhoneNumActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone_num;
    }

    @Override
    public int getCountTotalSeconds() {
        // Fixed countdown length, in seconds, that this screen reports for the verification-code
        // wait.
        return 60;
    }

    @Override
    public TextView getCountDownTv() {
        // Returns the get-code button itself, so the countdown appears on the control the user
        // taps to request a code.
        return tvGetVerifyCode;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1000: result of the store picker
        if (requestCode == HomeStoreListActivity.REQUEST_CODE_COMPANY && data != null) {
            StoreCity.Company company = (StoreCity.Company) data.getSerializableExtra("company");
            tvStore.setText(company.getCompany_name());
            companyNo = company.getCompany_no();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.flBack:
                finish();
                break;
            case R.id.tvGetVerifyCode:
                // Asks the base class for a code for the number in etPhoneNum, passing the button
                // along with the field.
                getVerifyCode(2, etPhoneNum, tvGetVerifyCode);
                break;
            case R.id.tvStore:
                // The picked store is read back in onActivityResult when the request code is
                // REQUEST_CODE_COMPANY.
                HomeStoreListActivity.startMe(this, null);
                break;
            case R.id.tvBind:
                doBind();
                break;

        }
    }

    private void doBind() {
        // Checks run in a fixed order and stop at the first failure: contract checkbox, then phone
        // number, then code. For example, an unchecked box with both fields empty shows only the
        // contract toast.
        if (!loginContractView.isIvChecked()) {
            toast(R.string.please_agree_gmall_contract);
            return;
        }

        // Both inputs are trimmed, so a field holding only spaces counts as empty.
        final String mobile = etPhoneNum.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            toast(R.string.please_input_mobile);
            return;
        }

        String code = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            toast(R.string.please_input_verify_code);
            return;
        }
        // An empty registration ID becomes "" and is not reported to tracking. A non-empty one is
        // pushed under $JPUSH before the request is sent.
        String loginId = JPushInterface.getRegistrationID(JYGApplication.mInstance);
        GELog.e("login id:", loginId);
        if (TextUtils.isEmpty(loginId)) {
            loginId = "";
        } else {
            YgTrackManager.getInstance().getAppTrack().push("$JPUSH", loginId);
        }
        // Loading is shown before enqueue and hidden first in both callbacks, so every outcome
        // clears it.
        showLoading();
        loginRegApi.getService().doBindPhone(mobile, code, companyNo, loginId)
                .enqueue(new BaseJYGCallback<BaseLoginResp>() {
                    @Override
                    public void onSuccess(Response<BaseLoginResp> response) {
                        hideLoading();
                        // Any code other than 1000 is a business failure. The server's desc is
                        // shown and tracked as a failed registration, and the screen stays open
                        // for another try.
                        if (response.body().getCode() != 1000) {
                            toast(response.body().getDesc());
                            YgTrackManager.getInstance().getAppTrack().register("微信", false
                                    , response.body().getDesc(), "", "示例商城", "", "");
                            return;
                        }
                        // HasLogin and my_phone_num are written before LoginSuccessEvent is
                        // posted.
                        SPUtil.setBooleanContentPreference(BindPhoneNumActivity.this, "HasLogin", true);
                        SPUtil.setStringContentPreferences(BindPhoneNumActivity.this, "my_phone_num", mobile);

                        EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                        toast(R.string.reg_success_and_auto_login);
                        // Success is tracked with the server's user id converted to a string.
                        YgTrackManager.getInstance().getAppTrack().register("微信", true
                                , "", String.valueOf(response.body().getUserid()), "示例商城", "", "");
                        finish();
                    }

                    @Override
                    public void onFail(Call call, Throwable t) {
                        // Transport failures reported by the callback show and track only the
                        // generic server-error message.
                        hideLoading();
                        toast(R.string.server_error_txt);
                        YgTrackManager.getInstance().getAppTrack().register("微信", false
                                , getString(R.string.server_error_txt), "", "示例商城", "", "");
                    }
                });
    }
}

/*
 * Completes a registration profile: nickname, real name, an optional password with confirmation,
 * and a store chosen from the store list. doCompleteInfo builds the fields with buildParams and
 * stops if that returns null. Otherwise it posts the map with doCompleteRegInfo. A code of 1000
 * shows a success toast and closes the screen; any other code shows the server's desc. The store
 * choice comes back through onActivityResult and stays in companyNo until submit.
 */
package com.zendavex.gmall.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.model.StoreCity;
import com.zendavex.gmall.module.login.baseui.LoginBuBaseActivity;
import com.zendavex.gmall.module.login.model.BaseLoginResp;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

public class RegCompleteInfoActivity extends LoginBuBaseActivity implements View.OnClickListener {
    private TextView tvCompleteInfo;
    private FrameLayout flBack;
    private EditText etNickName, etName, etPwd, etPwdConfirm;
    private TextView tvStore;

    /**
     * Store number from the picker; null until a store is chosen.
     */
    private String companyNo;


    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setPaddingTop(findV(R.id.llHeader));
        tvCompleteInfo = (TextView) findV(R.id.tvCompleteInfo);
        flBack = (FrameLayout) findV(R.id.flBack);
        etNickName = (EditText) findV(R.id.etNickName);
        etName = (EditText) findV(R.id.etName);
        etPwd = (EditText) findV(R.id.etPwd);
        etPwdConfirm = (EditText) findV(R.id.etPwdConfirm);
        tvStore = (TextView) findV(R.id.tvStore);
        tvStore.setOnClickListener(this);
        tvCompleteInfo.setOnClickListener(this);
        flBack.setOnClickListener(this);
    }


    public static void startMe(Context context) {
        context.startActivity(new Intent(context, RegCompleteInfoActivity.class));
        // startActivity only queues the launch, so this log line runs before the new screen opens.
        Log.e("yiguan", "采集注册补全资料");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reg_complete_info;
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
            case R.id.tvStore:
                HomeStoreListActivity.startMe(this, null);
                break;
            case R.id.tvCompleteInfo:
                doCompleteInfo();
                break;

        }
    }

    /**
     * Returns the request map, or null after a toast when both password fields are filled but
     * differ. Names are always included, even as empty strings. The password goes in as pass1 only
     * when both fields are non-empty and equal. Example: "abc" and "abd" gives the mismatch toast
     * and null. "abc" with an empty confirm field gives a map without pass1 and no error.
     */
    private Map<String, Object> buildParams() {
        Map<String, Object> params = new HashMap<>();
        String nickName = etNickName.getText().toString().trim();

        params.put("nick_name", nickName);
        String realName = etName.getText().toString().trim();
        params.put("real_name", realName);

        // Trimming makes " abc " and "abc" the same password, and spaces at either end are never
        // sent.
        String pwd1 = etPwd.getText().toString().trim();
        String pwd2 = etPwdConfirm.getText().toString().trim();

        if (!TextUtils.isEmpty(pwd1) && !TextUtils.isEmpty(pwd2)) {
            if (!pwd1.equals(pwd2)) {
                toast(R.string.two_pwd_not_equal);
                return null;
            } else {
                params.put("pass1", pwd1);
            }
        }

        // Put unconditionally, so the key exists with a null value when no store was picked.
        params.put("company_no", companyNo);

        return params;
    }

    private void doCompleteInfo() {
        Map<String, Object> params = buildParams();
        // Null means buildParams has already told the user what went wrong, so nothing is sent and
        // no loading view appears.
        if (params == null) {
            return;
        }
        showLoading();
        loginRegApi.getService().doCompleteRegInfo(params)
                .enqueue(new BaseJYGCallback<BaseLoginResp>() {
                    @Override
                    public void onSuccess(Response<BaseLoginResp> response) {
                        hideLoading();
                        // Non-1000 codes keep the screen open with the server's desc so the user
                        // can correct the form.
                        if (response.body().getCode() != 1000) {
                            toast(response.body().getDesc());
                            return;
                        }
                        toast(R.string.reg_info_complete_success);
                        finish();
                    }

                    @Override
                    public void onFail(Call call, Throwable t) {
                        // A transport failure shows only the generic server-error message, and the
                        // form keeps its entries.
                        hideLoading();
                        toast(R.string.server_error_txt);
                    }
                });
    }
}

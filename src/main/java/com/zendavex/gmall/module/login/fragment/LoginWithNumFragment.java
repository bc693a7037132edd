/*
 * A login fragment that supplies only its layout, fragment_login_with_num, through getLayoutId.
 * newInstance creates it, and its initData and initView hooks do no work, so it reads no input and
 * sends no request.
 */
package com.zendavex.gmall.module.login.fragment;

import android.widget.TextView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseFragment;

public class LoginWithNumFragment extends GeBaseFragment {

    private TextView tvCurrentAccount;
    private TextView tvChangeAccount;
    private TextView tvStore;
    private TextView tvLogin;

    public static LoginWithNumFragment newInstance() {
        return new LoginWithNumFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login_with_num;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
    }
}

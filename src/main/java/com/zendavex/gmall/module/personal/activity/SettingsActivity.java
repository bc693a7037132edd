/*
 * Settings screen with three rows: edit user info, open the about page, and log out. initView
 * binds the rows with this activity as their single click listener and sets the screen title.
 * Logging out sends a request and clears local login state only once the server answers
 * successfully. On failure nothing local changes and a network error toast is shown instead.
 */
package com.zendavex.gmall.module.personal.activity;

import okhttp3.ResponseBody;

import android.view.View;
import android.widget.RelativeLayout;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.service.DownLoadService;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.util.CookieUtil;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类名: SettingsActivity
 * 功能: 个人信息设置
 */
public class SettingsActivity extends GeBaseTitleActivity implements View.OnClickListener {
    private RelativeLayout rlLogOut, rlUserInfo, rlAbout;

    @Override
    public int getLayoutId() {
        return R.layout.activity_log_out;
    }

    @Override
    public void initView() {
        rlLogOut = (RelativeLayout) findViewById(R.id.rlLogOut);
        rlUserInfo = (RelativeLayout) findViewById(R.id.rlUserInfo);
        rlAbout = (RelativeLayout) findViewById(R.id.rlAbout);

        rlLogOut.setOnClickListener(this);
        rlUserInfo.setOnClickListener(this);
        rlAbout.setOnClickListener(this);

        tvTitle.setText("设置");
    }

    @Override
    public void initData() {

    }

    public void logout() {
        DownLoadService.getInstance().getDownLoadService().logout("logout", "android").enqueue(new BaseJYGCallback<ResponseBody>() {
            @Override
            public void onSuccess(Response<ResponseBody> response) {
                // After the server confirms, the stored session is reset: the login flag is turned
                // off, the stored cookie is blanked, and the cart count and VIP flag go back to 0.
                // Then a LogOutSuccessEvent is posted on the default EventBus so subscribers can
                // react. Finally the cookies are cleared and the screen closes.
                SPUtil.setBooleanContentPreference(SettingsActivity.this, "HasLogin", false);
                SPUtil.setStringContentPreferences(SettingsActivity.this, "Cookie", "");
                SPUtil.setStringContentPreferences(SettingsActivity.this, "cartNum", "0");
                SPUtil.setStringContentPreferences(SettingsActivity.this, "is_vip", "0");
                EventBus.getDefault().post(new BusEvent.LogOutSuccessEvent());
                CookieUtil.clearCookies(SettingsActivity.this);
                finish();
            }

            @Override
            public void onFail(Call call, Throwable throwable) {
                // Local state is left untouched here, so the user stays logged in and can tap log
                // out again.
                toast(R.string.toast_network_err_retry);
            }
        });
    }

    @Override
    public void finish() {
        super.finish();
        // Overridden so that every close of this screen, including the one after logout, plays the
        // in-from-left and out-right transition.
        overridePendingTransition(R.anim.in_from_left, R.anim.out_right);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rlUserInfo:
                ConstantUtil.switchToIntent(SettingsActivity.this, UserInfoEditActivity.class);
                break;
            case R.id.rlLogOut:
                logout();
                break;
            case R.id.rlAbout:
                // The about row opens a fixed web address through ConstantUtil rather than a local
                // activity.
                ConstantUtil.goToIntent(this, "http://mall.example/user/more-update");
                break;
        }
    }
}

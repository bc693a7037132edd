/*
 * Hosts the login screen. It swaps three login fragments in flContent, starting with the
 * code-login one, and runs WeChat login itself. doWeChatLogin checks that WeChat is installed and
 * asks ShareSDK for the WeChat user. It then passes the returned unionid to doWeChatLoginRequest
 * on the UI thread. The server's code decides the outcome: 1000 logs the user in, 2000 opens
 * BindPhoneNumActivity, and any other code shows the error and keeps this screen open. Both back
 * paths, the header button and the hardware back key, just finish the activity.
 */
package com.zendavex.gmall.module.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.apptrack.YgTrackManager;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.StatusBarUtils;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.baseui.LoginBuBaseActivity;
import com.zendavex.gmall.module.login.fragment.LoginWithCodeFragment;
import com.zendavex.gmall.module.login.fragment.LoginWithNumFragment;
import com.zendavex.gmall.module.login.fragment.LoginWithPwdFragment;
import com.zendavex.gmall.module.login.model.BaseLoginResp;
import com.zendavex.gmall.module.util.GmallWXApi;

import de.greenrobot.event.EventBus;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class LoginActivity extends LoginBuBaseActivity implements View.OnClickListener {

    /**
     * Intent extra key that startMe writes and initView reads for the caller's refer value.
     */
    private static String EXTRA_REFER = "extra_refer";
    private FrameLayout flBack;
    private LoginWithCodeFragment loginWithCodeFragment;
    private LoginWithNumFragment loginWithNumFragment;
    private LoginWithPwdFragment loginWithPwdFragment;
    /**
     * Refer value from the launching Intent; null when startMe got null or the extra is absent.
     */
    private String referModel;

    @Override
    protected void initView() {
        super.initView();
        StatusBarUtils.setPaddingTop(findV(R.id.headerLayout));
        flBack = (FrameLayout) findV(R.id.flBack);
        flBack.setOnClickListener(this);
        referModel = getIntent().getStringExtra(EXTRA_REFER);
        // Code login is the default page each time the view is set up.
        showLoginWithCodeFragment();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.flBack:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the DOWN action of the back key is consumed, finishing the activity directly; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void startMe(Context context, String refer) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra(EXTRA_REFER, refer);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * replace removes whatever fragment sits in flContent before adding the target, so one login
     * page shows at a time. commit runs asynchronously on a later main-thread pass, and it throws
     * IllegalStateException if called after the activity has saved its state.
     */
    protected void changeFragment(Fragment targetFragment) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.flContent, targetFragment);
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    public void showLoginWithCodeFragment() {
        // Each page fragment is created once on first use and reused after that, so switching back
        // hands the same instance to replace.
        if (loginWithCodeFragment == null) {
            loginWithCodeFragment = LoginWithCodeFragment.newInstance();
        }
        changeFragment(loginWithCodeFragment);
    }

    public void showLoginWithNumFragment() {
        if (loginWithNumFragment == null) {
            loginWithNumFragment = LoginWithNumFragment.newInstance();
        }
        changeFragment(loginWithNumFragment);
    }

    public void showLoginWithPwdFragment() {
        if (loginWithPwdFragment == null) {
            loginWithPwdFragment = LoginWithPwdFragment.newInstance();
        }
        changeFragment(loginWithPwdFragment);
    }

    public void doWeChatLogin() {
        // Stops with a toast when the WeChat app is missing, before any ShareSDK call.
        boolean installed = GmallWXApi.getApi(this).isWXAppInstalled();

        if (!installed) {
            toast(R.string.we_chat_login_disabled);
            return;
        }
        Platform wechat = ShareSDK.getPlatform(Wechat.NAME);
        // Drops any stored WeChat authorization before asking for the user.
        wechat.removeAccount(true);
        wechat.setPlatformActionListener(new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, final HashMap<String, Object> hashMap) {

                // The result must hold a non-empty unionid. An empty map or missing id ends the
                // flow silently, with no toast and no loading view.
                if (hashMap == null || hashMap.isEmpty()) {
                    return;
                }
                String unionid = (String) hashMap.get("unionid");

                if (TextUtils.isEmpty(unionid)) {
                    return;
                }
                // onComplete may run off the main thread, so the request, which shows a loading
                // view, is started through runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        doWeChatLoginRequest(unionid);
                    }
                });
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

                // Errors and cancellation are only logged; the user stays here with no message.
                Log.e("wxLogin", "onError ");
            }

            @Override
            public void onCancel(Platform platform, int i) {

                Log.e("wxLogin", "onCancel ");
            }
        });
        // Requests the WeChat user's info; the listener set above receives the result.
        wechat.showUser(null);
    }

    private void doWeChatLoginRequest(final String unionId) {
        showLoading();
        loginRegApi.getService().doLoginWithWeChat(unionId)
                .enqueue(new BaseJYGCallback<BaseLoginResp>() {

                    @Override
                    public void onSuccess(Response<BaseLoginResp> response) {
                        hideLoading();
                        BaseLoginResp body = response.body();
                        // Codes 1000 and 2000 both reach finish. For example, a 2000 reply starts
                        // BindPhoneNumActivity and then closes this screen, so pressing back there
                        // does not return to login. Any other code returns early and leaves this
                        // screen open.
                        if (body.getCode() == 1000) {
                            //登录成功
                            SPUtil.setBooleanContentPreference(LoginActivity.this, "HasLogin", true);
                            EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
                            toast(R.string.login_success_txt);
                            YgTrackManager.getInstance().getAppTrack().loginIn("微信", true,
                                    "", String.valueOf(response.body().getUserid()),
                                    "示例商城", "", "");
                        } else if (body.getCode() == 2000) {
                            // WeChat account has no bound phone number yet
                            BindPhoneNumActivity.startMe(LoginActivity.this);
                            // Tracked as a successful login but with an empty user id.
                            YgTrackManager.getInstance().getAppTrack().loginIn("微信", true,
                                    "", "",
                                    "示例商城", "", "");
                        } else {
                            YgTrackManager.getInstance().getAppTrack().loginIn("微信", false,
                                    response.body().getDesc(), "",
                                    "示例商城", "", "");
                            toast(body.getDesc());
                            return;
                        }
                        finish();
                    }

                    @Override
                    public void onFail(Call call, Throwable t) {
                        // Unlike the bind screen, a transport failure here is not sent to
                        // tracking; only the server-error toast appears.
                        hideLoading();
                        toast(R.string.server_error_txt);
                    }
                });
    }
}

/*
 * Covers password login and password reset against the test server, which each test resets and
 * seeds with one account whose password is secret1. pwdScreen switches LoginActivity to its
 * password fragment, waits for that fragment's views and ticks the contract. logIn fills account
 * and password and returns the toast shown after tapping login. The reset test reuses one login
 * screen across attempts to show that the old password is refused and the new one accepted. The
 * new-user test reruns the application's start-up check by reflection after logging in.
 */
package com.zendavex.gmall.login;

import static com.zendavex.gmall.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.JYGApplication;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.login.activity.ResetPwdActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** LoginWithPwdFragment and ResetPwdActivity against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithPwdTest {
    private static final String MOBILE = "13800000002";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void seed() {
        TestServer.reset();
        // Seeds the only account these tests log in with.
        TestServer.addAccount(MOBILE, "secret1", "老顾客", "1001");
    }

    /** LoginActivity switched to the password fragment, contract ticked. */
    private static LoginActivity pwdScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        activity.findViewById(R.id.tvLoginWithPwd).performClick();
        // The fragment swap does not happen at once; settle waits until etPwd exists before the
        // contract is ticked on the new fragment.
        settle(() -> activity.findViewById(R.id.etPwd) != null);
        agreeContract(activity);
        return activity;
    }

    private static String logIn(LoginActivity activity, String pwd) {
        // Both fields are typed on every call, so the same screen can serve several attempts in a
        // row.
        type(activity, R.id.etAccount, MOBILE);
        type(activity, R.id.etPwd, pwd);
        return tapForToast(activity, R.id.tvLogin);
    }

    @Test
    public void passwordLogInLogsIn() {
        LoginActivity activity = pwdScreen();
        assertEquals(str(R.string.login_success_txt), logIn(activity, "secret1"));
        assertTrue(hasLogin());
        assertEquals(MOBILE, pref("my_phone_num"));
        // only the session's name=value is sent back, not its attributes
        assertTrue(pref("Cookie").matches("GEIPSID=[^;]+;"));
        assertTrue(Gmall.getInstance().getLoginService().isLogin());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void startUpNewUserCheckFollowsTheLoggedInUser() {
        // at start-up nobody is logged in: the server answers "new"
        assertTrue(settle(() -> SPUtil.getBooleanContextPreference(app(), "is_new _user")));
        logIn(pwdScreen(), "secret1");
        // the start-up check again, now with the stored cookie of an old user
        ReflectionHelpers.callInstanceMethod(JYGApplication.mInstance, "checkUserIsNew");
        assertTrue(settle(() -> !SPUtil.getBooleanContextPreference(app(), "is_new _user")));
    }

    @Test
    public void wrongOrMissingPasswordIsRefused() {
        LoginActivity activity = pwdScreen();
        // A single space counts as no password, and the screen refuses before sending anything.
        assertEquals(str(R.string.please_input_pwd), logIn(activity, " "));
        assertEquals("账号或密码错误", logIn(activity, "secret2"));
        // Only the account changes here; the previous password secret2 stays typed, and login is
        // tapped directly because logIn would retype MOBILE.
        type(activity, R.id.etAccount, "13900000000");
        assertEquals("该手机号尚未注册", tapForToast(activity, R.id.tvLogin));
        assertFalse(hasLogin());
        assertEquals("", pref("Cookie"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void resetPasswordThenOnlyTheNewOneLogsIn() {
        LoginActivity login = pwdScreen();
        login.findViewById(R.id.tvForgetPwd).performClick();
        // The link only starts ResetPwdActivity; the test builds that screen itself from scratch
        // below.
        assertEquals(ResetPwdActivity.class.getName(),
                shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        type(reset, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.get_verify_code_success), tapForToast(reset, R.id.tvGetVerifyCode));
        // Requesting the reset code starts the same 59 second countdown as login.
        assertEquals("59s后重发", text(reset, R.id.tvGetVerifyCode));
        type(reset, R.id.etNewPwd, "newpass9");
        type(reset, R.id.etVerifyCode, TestServer.lastSmsCode(MOBILE));
        assertEquals(str(R.string.reset_pwd_success), tapForToast(reset, R.id.tvReset));
        assertTrue(reset.isFinishing());

        // Failed logins leave the screen open, so the same login activity tries the old password
        // and then the new one.
        assertEquals("账号或密码错误", logIn(login, "secret1"));
        assertEquals(str(R.string.login_success_txt), logIn(login, "newpass9"));
    }

    @Test
    public void resetChecksAndRefusals() {
        ResetPwdActivity reset = Robolectric.buildActivity(ResetPwdActivity.class).setup().get();
        // screen checks: phone, then new password, then code
        assertEquals(str(R.string.please_input_mobile), tapForToast(reset, R.id.tvReset));
        type(reset, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.please_input_new_pwd), tapForToast(reset, R.id.tvReset));
        type(reset, R.id.etNewPwd, "newpass9");
        assertEquals(str(R.string.please_input_verify_code), tapForToast(reset, R.id.tvReset));
        // server: unknown number gets no code; a wrong code changes nothing
        type(reset, R.id.etPhoneNum, "13900000000");
        // No code is sent to an unregistered number, and the button is enabled again.
        assertEquals("该手机号尚未注册", tapForToast(reset, R.id.tvGetVerifyCode));
        assertTrue(reset.findViewById(R.id.tvGetVerifyCode).isEnabled());
        type(reset, R.id.etPhoneNum, MOBILE);
        type(reset, R.id.etNewPwd, "abc");
        type(reset, R.id.etVerifyCode, "000000");
        // With every field filled, the server answers. A three-character password is refused for
        // its length before the wrong code is reported.
        assertEquals("密码长度不能少于6位", tapForToast(reset, R.id.tvReset));
        type(reset, R.id.etNewPwd, "newpass9");
        assertEquals("验证码错误", tapForToast(reset, R.id.tvReset));
        // The stored password is unchanged after both refusals.
        assertEquals("secret1", TestServer.account(MOBILE).password);
        assertFalse(reset.isFinishing());
    }
}

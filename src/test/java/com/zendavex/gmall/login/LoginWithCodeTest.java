/*
 * Drives the code-login screen that LoginActivity opens on, against the test server, which is
 * reset before each test, using the shared Screens helpers to type, tap and read toasts and
 * preferences. One test logs in with the SMS code the server recorded, one enters a wrong code,
 * and one checks the screen's own input checks, in order, before any request is sent.
 */
package com.zendavex.gmall.login;

import static com.zendavex.gmall.login.Screens.*;
import static org.junit.Assert.*;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** LoginWithCodeFragment (the screen LoginActivity opens on) against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginWithCodeTest {
    /**
     * Each test starts from a reset server, so this number has no account until a code login
     * creates one.
     */
    private static final String MOBILE = "13800000001";
    private LoginActivity activity;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void open() {
        // Resetting before building the activity keeps earlier tests' SMS codes, sessions and
        // accounts out of this one.
        TestServer.reset();
        activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void codeLogInStoresTheSessionAndLogsIn() {
        type(activity, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.get_verify_code_success), tapForToast(activity, R.id.tvGetVerifyCode));
        // The code is read back from the server's SMS log, as a device would receive it.
        String code = TestServer.lastSmsCode(MOBILE);
        assertNotNull(code);
        // Requesting a code starts a countdown; right after the tap the label reads 59s and the
        // button stays disabled.
        assertEquals("59s后重发", text(activity, R.id.tvGetVerifyCode));
        assertFalse(activity.findViewById(R.id.tvGetVerifyCode).isEnabled());

        type(activity, R.id.etVerifyCode, code);
        agreeContract(activity);
        assertEquals(str(R.string.login_success_txt), tapForToast(activity, R.id.tvLogin));
        assertTrue(hasLogin());
        assertEquals(MOBILE, pref("my_phone_num"));
        // The stored cookie holds the session id the server set, and later requests send it back.
        assertTrue(pref("Cookie").contains("GEIPSID="));
        assertTrue(Gmall.getInstance().getLoginService().isLogin());
        assertTrue(activity.isFinishing());
        assertNotNull(TestServer.account(MOBILE));
    }

    @Test
    public void wrongCodeShowsTheServersMessageAndStoresNothing() {
        type(activity, R.id.etPhoneNum, MOBILE);
        tapForToast(activity, R.id.tvGetVerifyCode);
        String code = TestServer.lastSmsCode(MOBILE);
        // Picks a code sure to differ from the one sent: if the server sent 000000, the test types
        // 111111.
        type(activity, R.id.etVerifyCode, code.equals("000000") ? "111111" : "000000");
        agreeContract(activity);
        assertEquals("验证码错误", tapForToast(activity, R.id.tvLogin));
        assertFalse(hasLogin());
        assertEquals("", pref("my_phone_num"));
        assertEquals("", pref("Cookie"));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void screenChecksComeBeforeAnyRequest() {
        // contract first, then phone, then code; none of them reaches the server
        type(activity, R.id.etVerifyCode, "123456");
        assertEquals(str(R.string.please_agree_gmall_contract), tapForToast(activity, R.id.tvLogin));
        agreeContract(activity);
        assertEquals(str(R.string.please_input_mobile), tapForToast(activity, R.id.tvLogin));
        type(activity, R.id.etPhoneNum, MOBILE);
        // A code of only spaces counts as empty.
        type(activity, R.id.etVerifyCode, "  ");
        assertEquals(str(R.string.please_input_verify_code), tapForToast(activity, R.id.tvLogin));
        type(activity, R.id.etPhoneNum, "");
        assertEquals(str(R.string.please_input_mobile), tapForToast(activity, R.id.tvGetVerifyCode));
        // An empty SMS log shows that none of the refusals above reached the server.
        assertTrue(TestServer.state().smsLog.isEmpty());
        assertNull(TestServer.account(MOBILE));
        // the server refuses a malformed number and the button comes back
        type(activity, R.id.etPhoneNum, "12345");
        // 12345 passes the screen's non-empty check, so this refusal comes from the server.
        // Afterwards the button is enabled again with its original label.
        assertEquals("请输入正确的手机号", tapForToast(activity, R.id.tvGetVerifyCode));
        assertTrue(activity.findViewById(R.id.tvGetVerifyCode).isEnabled());
        assertEquals(str(R.string.get_verify_code), text(activity, R.id.tvGetVerifyCode));
    }
}

/*
 * Drives WeChat sign-in through the real log-in screens against a local test server that is
 * started once per class and reset before each test. A test first installs a package that passes
 * the WeChat SDK's signature check, taps the WeChat button through tapWeChat, and bindScreen then
 * follows the started intent into the phone-binding screen. The bind flow types a phone, fetches
 * the code the server recorded, picks a store through the store list's result, and submits. A
 * later tap by the same WeChat user must log in without binding, while the refusals and the case
 * without the app must leave nobody logged in.
 */
package com.zendavex.gmall.login;

import static com.zendavex.gmall.login.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.module.login.activity.BindPhoneNumActivity;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import mallserver.MallState;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/**
 * WeChat log-in from LoginActivity: the ShareSDK stand-in signs in the device's WeChat user, the
 * server asks for a phone (BindPhoneNumActivity) until one is bound, then logs that user in.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatLoginTest {
    /**
     * The phone every test binds; bindChecksAndRefusals ties it to another WeChat user first, so
     * the tests depend on the reset before each one.
     */
    private static final String MOBILE = "13800000004";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void clear() {
        TestServer.reset();
    }

    /** The WeChat app on the device, signed as the WeChat SDK checks it. */
    private static void installWeChat() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        // The signature is read from the SDK class's own static field, so the installed package
        // matches whatever that SDK compares against.
        wechat.signatures = new Signature[]{new Signature((String) ReflectionHelpers.getStaticField(
                Class.forName("com.tencent.mm.opensdk.openapi.WXApiImplComm"), "WX_APP_SIGNATURE"))};
        shadowOf(app().getPackageManager()).installPackage(wechat);
    }

    private static LoginActivity tapWeChat() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tvLoginWeChat).performClick();
        // Waits up to about five seconds for the log-in screen to finish; callers assert
        // isFinishing themselves because settle returns quietly on timeout.
        settle(login::isFinishing);
        return login;
    }

    private static BindPhoneNumActivity bindScreen() {
        LoginActivity login = tapWeChat();
        assertTrue(login.isFinishing());
        // The log-in screen starts the binding screen itself; that exact intent is replayed into a
        // fresh activity so whatever extras it carries reach BindPhoneNumActivity.
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(BindPhoneNumActivity.class.getName(), next.getComponent().getClassName());
        assertFalse(hasLogin());
        return Robolectric.buildActivity(BindPhoneNumActivity.class, next).setup().get();
    }

    @Test
    public void weChatThenBindPhoneLogsIn() throws Exception {
        installWeChat();
        BindPhoneNumActivity bind = bindScreen();
        type(bind, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.get_verify_code_success), tapForToast(bind, R.id.tvGetVerifyCode));
        assertEquals("59s后重发", text(bind, R.id.tvGetVerifyCode));
        // The code is whatever the server recorded for this phone, so this read must come after
        // the get-code tap.
        type(bind, R.id.etVerifyCode, TestServer.lastSmsCode(MOBILE));

        bind.findViewById(R.id.tvStore).performClick();
        // The store row starts the picker for a result; the picker is built from that intent, and
        // its result code and intent are handed back to the binding screen by hand.
        ShadowActivity.IntentForResult started = shadowOf(bind).getNextStartedActivityForResult();
        HomeStoreListActivity picker = Robolectric.buildActivity(HomeStoreListActivity.class, started.intent).setup().get();
        androidx.recyclerview.widget.RecyclerView list = picker.findViewById(R.id.rcvStoreList);
        // Waits for at least five rows before tapping index 4, the fifth.
        settle(() -> list.getChildCount() > 4);
        list.getChildAt(4).performClick();   // nearby row, 南京市, 新街口店, 河西店, 仙林店
        shadowOf(bind).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        assertEquals("仙林店", text(bind, R.id.tvStore));

        agreeContract(bind);
        assertEquals(str(R.string.reg_success_and_auto_login), tapForToast(bind, R.id.tvBind));
        assertTrue(hasLogin());
        assertEquals(MOBILE, pref("my_phone_num"));
        assertTrue(bind.isFinishing());
        MallState.Account a = TestServer.account(MOBILE);
        assertNotNull(a.unionId);
        // The bound account must carry the WeChat union id and the chosen store's number.
        assertEquals("1003", a.companyNo);

        // next time the same WeChat user logs straight in
        SPUtil.setBooleanContentPreference(app(), "HasLogin", false);
        // Drains the queue of started screens so the null check at the end sees only what the
        // second tap starts.
        while (shadowOf(bind).getNextStartedActivity() != null) {
            // forget the screens started so far (the picker)
        }
        LoginActivity again = tapWeChat();
        assertTrue(again.isFinishing());
        // No toast reset comes before this read, so the latest toast is the answer to the second
        // WeChat tap.
        assertEquals(str(R.string.login_success_txt), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertTrue(hasLogin());
        // Nothing is started: a WeChat user who already has a phone skips BindPhoneNumActivity.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void bindChecksAndRefusals() throws Exception {
        installWeChat();
        // Ties MOBILE to another WeChat user so the final submission passes the screen's own
        // checks and is refused by the server.
        TestServer.bindWeChat("u-someone-else", MOBILE);
        BindPhoneNumActivity bind = bindScreen();
        // Each tap fails one check in order: contract, phone, code, then the server's verdicts on
        // a wrong code and on a valid code for a phone bound elsewhere.
        assertEquals(str(R.string.please_agree_gmall_contract), tapForToast(bind, R.id.tvBind));
        agreeContract(bind);
        assertEquals(str(R.string.please_input_mobile), tapForToast(bind, R.id.tvBind));
        type(bind, R.id.etPhoneNum, MOBILE);
        assertEquals(str(R.string.please_input_verify_code), tapForToast(bind, R.id.tvBind));
        type(bind, R.id.etVerifyCode, "000000");
        assertEquals("验证码错误", tapForToast(bind, R.id.tvBind));
        // A fresh code is requested so the last attempt passes the code check and reaches the
        // binding refusal.
        tapForToast(bind, R.id.tvGetVerifyCode);
        type(bind, R.id.etVerifyCode, TestServer.lastSmsCode(MOBILE));
        assertEquals("该手机号已绑定其他微信", tapForToast(bind, R.id.tvBind));
        assertFalse(hasLogin());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void withoutTheWeChatAppNothingIsAsked() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(str(R.string.we_chat_login_disabled), tapForToast(login, R.id.tvLoginWeChat));
        assertFalse(login.isFinishing());
        // Without the app installed the tap never reaches the server, so no session is recorded.
        assertTrue(TestServer.state().sessions.isEmpty());
    }
}

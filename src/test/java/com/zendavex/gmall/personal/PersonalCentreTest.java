/*
 * Tests the personal tab and the settings and info-editing screens it leads to, under Robolectric
 * against the shared test server. The tab is hosted in a bare AppCompatActivity whose content is a
 * FrameLayout with id R.id.container, so tests read the fragment's views directly. completeAccount
 * fills the profile fields whose absence makes the tab open its completion dialog. Clicks are
 * checked through the intents recorded by the host's shadow. Server effects are checked on the
 * MallState account, the session map and the request log, and log-out also on the HasLogin and
 * Cookie values kept through SPUtil.
 */
package com.zendavex.gmall.personal;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.quavenia.ui.view.JXInitActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.baseui.VipCardQrCodeActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.address.activity.AddressListActivity;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.module.notification.activity.MessageCenterActivity;
import com.zendavex.gmall.module.order.activity.OrderListActivity;
import com.zendavex.gmall.module.personal.activity.SettingsActivity;
import com.zendavex.gmall.module.personal.activity.UserInfoEditActivity;
import com.zendavex.gmall.module.personal.fragment.PersonalInfoFragment;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import de.greenrobot.event.EventBus;
import mallserver.MallState;

import static com.zendavex.gmall.personal.PersonalSupport.logIn;
import static com.zendavex.gmall.personal.PersonalSupport.rows;
import static com.zendavex.gmall.personal.PersonalSupport.text;
import static com.zendavex.gmall.personal.PersonalSupport.texts;
import static com.zendavex.gmall.personal.PersonalSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The personal tab and what it opens (issue 10): the logged-out state and log-in, the function
 * buttons and the member code, completing birthday and sex through the dialog, settings with
 * log-out and the about page, and editing my info with a compressed head image upload.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalCentreTest {

    @BeforeClass
    public static void server() {
        // Started once for the whole class; tests that count sessions or requests compare against
        // a size taken earlier in the same test.
        TestServer.start();
    }

    /** The personal tab as MainActivity holds it: PersonalInfoFragment in the page container. */
    private static PersonalInfoFragment tab(AppCompatActivity host) {
        // commitNow attaches the fragment synchronously, so its view exists when this returns.
        PersonalInfoFragment f = new PersonalInfoFragment();
        host.getSupportFragmentManager().beginTransaction().add(R.id.container, f).commitNow();
        PersonalSupport.layout(host);
        return f;
    }

    private static AppCompatActivity host() {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is set on the host before the fragment's layout is inflated into it.
        host.setTheme(R.style.AppTheme);
        FrameLayout container = new FrameLayout(host);
        // The id must match the container the tab is added to in tab().
        container.setId(R.id.container);
        host.setContentView(container);
        return host;
    }

    private static MallState.Account completeAccount(String mobile) throws Exception {
        MallState.Account a = logIn(mobile);
        // Setting name, birthday and sex makes the profile complete, so the tab opens no
        // completion dialog for this account.
        a.realName = "王小明";
        a.birthday = "1990-05-01";
        a.sex = "1";
        return a;
    }

    private static String started(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // Returns null when nothing was started; for an intent without a component, such as one
        // identified only by its action, returns the action instead of a class name.
        return i == null ? null : i.getComponent() == null ? i.getAction() : i.getComponent().getClassName();
    }

    private static View button(RecyclerView grid, String name) {
        // Scans only the laid-out cells of the grid for one whose texts include the name.
        for (View v : rows(grid)) {
            if (texts(v).contains(name)) {
                return v;
            }
        }
        // Throws instead of returning null, so a missing button fails with its name and the number
        // of cells found.
        throw new AssertionError("no button " + name + " in " + rows(grid).size());
    }

    @Test
    public void loggedOutTheTabShowsTheLoggedOutStateThenTheAccountAfterLogIn() throws Exception {
        // Marks the app as logged out in its preferences.
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "HasLogin", false);
        // no session on the server for whatever cookie the app still holds from an earlier test
        synchronized (TestServer.state()) {
            // Clearing every server session while holding the state's lock means any cookie the
            // app still sends finds no session.
            TestServer.state().sessions.clear();
        }
        AppCompatActivity host = host();
        PersonalInfoFragment tab = tab(host);
        View v = tab.getView();
        // Waits until the card pager exists and has its adapter before reading the logged-out
        // state.
        assertTrue(waitFor(() -> v.findViewById(R.id.vpCardInfo) != null
                && ((androidx.viewpager.widget.ViewPager) v.findViewById(R.id.vpCardInfo)).getAdapter() != null));
        assertEquals(View.VISIBLE, v.findViewById(R.id.tvLoginReg).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.tvUserName).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.ivVipCard).getVisibility());
        PersonalSupport.layout(host);
        // Logged out, the card pages show "0" among their texts.
        assertTrue(texts(v.findViewById(R.id.vpCardInfo)).contains("0"));
        // its buttons lead to log-in
        v.findViewById(R.id.tvLoginReg).performClick();
        // Each button below leads to the log-in screen while logged out.
        assertEquals(LoginActivity.class.getName(), started(host));
        v.findViewById(R.id.tvAllOrder).performClick();
        assertEquals(LoginActivity.class.getName(), started(host));
        v.findViewById(R.id.ivSetting).performClick();
        assertEquals(LoginActivity.class.getName(), started(host));
        RecyclerView orderFunc = v.findViewById(R.id.rcvOrderFunc);
        assertTrue(waitFor(() -> orderFunc.getAdapter().getItemCount() == 4));
        button(orderFunc, "待付款").performClick();
        assertEquals(LoginActivity.class.getName(), started(host));

        // log in: the log-in screen posts its event and the tab shows the account
        completeAccount("13900001401");
        // Posting LoginSuccessEvent on the default EventBus reaches the tab, which reloads and now
        // finds the account logged in by completeAccount.
        EventBus.getDefault().post(new BusEvent.LoginSuccessEvent());
        assertTrue(waitFor(() -> v.findViewById(R.id.tvUserName).getVisibility() == View.VISIBLE));
        assertEquals("王小明", text(v, R.id.tvUserName));
        // The card text is 金卡 followed by four digits in parentheses.
        assertTrue(text(v, R.id.tvCardInfo).matches("金卡\\(\\d{4}\\)"));
        assertEquals("L1", text(v, R.id.tvVipLevel));
        assertEquals(View.GONE, v.findViewById(R.id.tvLoginReg).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());   // the profile is complete
    }

    @Test
    public void functionButtonsOpenWhatTheyNameAndTheCardOpensTheMemberCode() throws Exception {
        MallState.Account a = completeAccount("13900001402");
        AppCompatActivity host = host();
        View v = tab(host).getView();
        RecyclerView orderFunc = v.findViewById(R.id.rcvOrderFunc);
        RecyclerView serviceFunc = v.findViewById(R.id.rcvServiceFunc);
        assertTrue(waitFor(() -> orderFunc.getAdapter().getItemCount() == 4 && serviceFunc.getAdapter().getItemCount() == 4));
        // The member card icon appears only once the account is loaded.
        assertTrue(waitFor(() -> v.findViewById(R.id.ivVipCard).getVisibility() == View.VISIBLE));
        // the badge counts the account's orders in that state
        assertEquals("2", text(button(orderFunc, "待收货"), R.id.tvNum));

        button(orderFunc, "待付款").performClick();
        Intent toPay = shadowOf(host).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), toPay.getComponent().getClassName());
        // Buttons with a fixed page open the order list on that pager index: 1 for 待付款, 2 for 已付款,
        // 4 for 待评价, and 0 for all orders.
        assertEquals(1, toPay.getIntExtra("extra_page_index", -1));
        button(orderFunc, "已付款").performClick();
        assertEquals(2, shadowOf(host).getNextStartedActivity().getIntExtra("extra_page_index", -1));
        button(orderFunc, "待评价").performClick();
        assertEquals(4, shadowOf(host).getNextStartedActivity().getIntExtra("extra_page_index", -1));
        button(orderFunc, "待收货").performClick();   // no fixed name: its url in the web shell
        Intent receive = shadowOf(host).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), receive.getComponent().getClassName());
        assertEquals("http://go.shop.example/user/order?wc=3", receive.getStringExtra("url"));
        v.findViewById(R.id.tvAllOrder).performClick();
        assertEquals(0, shadowOf(host).getNextStartedActivity().getIntExtra("extra_page_index", -1));

        button(serviceFunc, "收货地址").performClick();
        assertEquals(AddressListActivity.class.getName(), started(host));
        button(serviceFunc, "帮助中心").performClick();
        Intent help = shadowOf(host).getNextStartedActivity();
        assertEquals("http://go.shop.example/help/index", help.getStringExtra("url"));
        // The customer-service button needs these four permissions granted, or it asks for them
        // first instead of starting the screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        button(serviceFunc, "在线客服").performClick();
        assertEquals(JXInitActivity.class.getName(), started(host));
        v.findViewById(R.id.ivMessage).performClick();
        assertEquals(MessageCenterActivity.class.getName(), started(host));
        v.findViewById(R.id.ivSetting).performClick();
        assertEquals(SettingsActivity.class.getName(), started(host));

        // the member card opens its code with the card number
        v.findViewById(R.id.ivVipCard).performClick();
        Intent code = shadowOf(host).getNextStartedActivity();
        assertEquals(VipCardQrCodeActivity.class.getName(), code.getComponent().getClassName());
        // The extra is taken as the bundle's first key, so this holds only while the intent
        // carries one extra. The value is "8866" followed by the user id zero-padded to eight
        // digits, for example id 42 gives "886600000042".
        assertEquals(String.format("8866%08d", a.userid), code.getExtras().getString(code.getExtras().keySet().iterator().next()));
    }

    @Test
    public void birthdayAndSexAreCompletedThroughTheDialog() throws Exception {
        // A plain log-in leaves the profile fields unset, so the tab opens the completion dialog
        // on its own.
        MallState.Account a = logIn("13900001403");
        AppCompatActivity host = host();
        tab(host);
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the dialog's own checks: name, birthday, sex, then Chinese characters only
        ((EditText) dialog.findViewById(R.id.et_name)).setText("");
        // Clicking submit with an empty name shows the first check's toast.
        dialog.findViewById(R.id.btn_captcha).performClick();
        assertEquals("姓名不可为空", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.et_name)).setText("Tom");
        // A non-empty name passes the first check, so the next toast is about the missing
        // birthday.
        dialog.findViewById(R.id.btn_captcha).performClick();
        assertEquals("生日不可为空", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.et_birth).performClick();   // the picker stand-in picks today
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
        assertEquals(today, text(dialog.findViewById(android.R.id.content), R.id.et_birth));
        dialog.findViewById(R.id.btn_captcha).performClick();
        assertEquals("性别未勾选", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.woman_bg).performClick();
        dialog.findViewById(R.id.btn_captcha).performClick();
        // With name, birthday and sex all set, the Latin name still fails the Chinese-characters
        // rule, and sex on the server is still empty, so nothing was sent.
        assertEquals("请输入1-20个汉字的真实姓名", ShadowToast.getTextOfLatestToast());
        assertEquals("", a.sex);

        ((EditText) dialog.findViewById(R.id.et_name)).setText("王小红");
        // A Chinese name passes every check; the dialog closes and the profile is saved, with
        // woman_bg stored as sex "2".
        dialog.findViewById(R.id.btn_captcha).performClick();
        assertTrue(waitFor(() -> !dialog.isShowing()));
        assertEquals("王小红", a.realName);
        assertEquals("2", a.sex);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), a.birthday);
        // the tab reloads with the name; nothing is missing any more, so no new dialog
        View v = host.getSupportFragmentManager().getFragments().get(0).getView();
        assertTrue(waitFor(() -> "王小红".equals(text(v, R.id.tvUserName))));
        // Counts only dialogs still showing, since the closed completion dialog stays in the shown
        // list.
        assertTrue(ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).count() == 0);
    }

    @Test
    public void settingsLogOutEndsTheSessionAndTheTabShowsTheLoggedOutState() throws Exception {
        MallState.Account a = completeAccount("13900001404");
        AppCompatActivity host = host();
        View v = tab(host).getView();
        assertTrue(waitFor(() -> v.findViewById(R.id.tvUserName).getVisibility() == View.VISIBLE));
        // Session count taken while the account is logged in, to compare after log-out.
        int sessions = TestServer.state().sessions.size();

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.rlAbout).performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), about.getComponent().getClassName());
        // The about row opens the web shell with its page under "url".
        assertEquals("http://mall.example/user/more-update", about.getStringExtra("url"));
        settings.findViewById(R.id.rlUserInfo).performClick();
        // The user-info row opens the edit screen.
        assertEquals(UserInfoEditActivity.class.getName(), started(settings));

        settings.findViewById(R.id.rlLogOut).performClick();
        // Log-out finishes the settings screen once the server has answered.
        assertTrue(waitFor(settings::isFinishing));
        // Exactly one session is removed from the server.
        assertEquals(sessions - 1, TestServer.state().sessions.size());
        assertFalse(SPUtil.getBooleanContextPreference(settings, "HasLogin"));
        // Locally, HasLogin turns false and the stored cookie becomes an empty string.
        assertEquals("", SPUtil.getStringContentPreferences(settings, "Cookie"));
        // The tab, still attached to its host, switches to the logged-out state on its own.
        assertTrue(waitFor(() -> v.findViewById(R.id.tvLoginReg).getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, v.findViewById(R.id.tvUserName).getVisibility());
        // no session of the account is left on the server
        assertTrue(TestServer.state().sessions.values().stream().noneMatch(x -> x.account == a));
    }

    @Test
    public void myInfoIsSavedThroughTheServerAndANewHeadImageIsCompressedAndUploaded() throws Exception {
        MallState.Account a = completeAccount("13900001405");
        // An empty nickname is shown as the placeholder "未知".
        a.nickname = "";
        UserInfoEditActivity screen = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertTrue(waitFor(() -> "男".equals(text(screen.getWindow().getDecorView(), R.id.tvSex))));
        assertEquals("未知", text(screen.getWindow().getDecorView(), R.id.etNickName));
        assertEquals("1990-05-01", text(screen.getWindow().getDecorView(), R.id.tvBirthday));

        // a head image of more than 2 MB: compressed by Luban, then uploaded
        File big = new File(RuntimeEnvironment.getApplication().getCacheDir(), "head.png");
        // Random pixels keep PNG compression from shrinking the file much: 1400 by 1400 pixels at
        // three bytes each is about 5.9 MB raw, so the file stays above 2 MB. The fixed seed 7
        // makes the file identical on every run.
        BufferedImage img = new BufferedImage(1400, 1400, BufferedImage.TYPE_INT_RGB);
        Random r = new Random(7);
        for (int y = 0; y < 1400; y++) {
            for (int x = 0; x < 1400; x++) {
                img.setRGB(x, y, r.nextInt());
            }
        }
        javax.imageio.ImageIO.write(img, "png", big);
        assertTrue(big.length() > 2 * 1024 * 1024);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        screen.findViewById(R.id.rlHeadImg).performClick();
        // The head-image row starts a pick intent for a result, which is checked to be
        // ACTION_PICK.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Log size taken before the result arrives, so the search below sees only the upload it
        // causes.
        int before = TestServer.server().requests.size();
        // Delivers RESULT_OK with the big file's Uri, as if the user had picked it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(big)));
        assertTrue(waitFor(() -> a.uploads == 1));
        // Finds the last upload-image request to the user-info path made after the picked image
        // arrived.
        MallServerRequests upload = MallServerRequests.last("/ajax_session/interface/user/set_user_info", before);
        assertNotNull(upload.req);
        // A request body shorter than the file shows that a compressed copy was uploaded and not
        // the original.
        assertTrue(upload.req.body.length < big.length());   // the compressed copy went out
        // The server names the stored head image after the user id with suffix _1.png.
        assertTrue(a.headImg.endsWith("/uploads/head/" + a.userid + "_1.png"));

        // nickname, sex and birthday: edited, saved, kept by the server
        ((EditText) screen.findViewById(R.id.etNickName)).setText("小红");
        // The sex and birthday rows set 男 and today's date.
        screen.findViewById(R.id.rlSex).performClick();        // the picker stand-in picks 男
        screen.findViewById(R.id.rlBirthday).performClick();   // and today
        // Saving sends the edits; the screen shows a success toast and closes.
        screen.findViewById(R.id.tvRight).performClick();
        assertTrue(waitFor(() -> "个人信息修改成功".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(screen.isFinishing());
        assertEquals("小红", a.nickname);
        // 男 is stored as sex "1".
        assertEquals("1", a.sex);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), a.birthday);

        // nothing changed and the placeholder name: the screen just closes, nothing is sent
        a.nickname = "";
        // With the nickname empty again the screen shows the placeholder, and nothing else differs
        // from the server's values.
        UserInfoEditActivity again = Robolectric.buildActivity(UserInfoEditActivity.class).setup().get();
        assertTrue(waitFor(() -> "未知".equals(text(again.getWindow().getDecorView(), R.id.etNickName))));
        // Request-log size before saving; pressing save with no change must leave it unchanged.
        int sent = TestServer.server().requests.size();
        again.findViewById(R.id.tvRight).performClick();
        assertTrue(again.isFinishing());
        assertEquals(sent, TestServer.server().requests.size());
    }

    /** The last request to a path since an index of the server's log. */
    private static final class MallServerRequests {
        /**
         * Null when no request in the searched range matched.
         */
        mallserver.MallServer.Req req;

        /**
         * Scans the log from index since to its end and keeps the last entry whose path matches
         * and whose "do" parameter is "upload_img". It holds the list's own lock during the scan,
         * so the size and entries are read consistently.
         */
        static MallServerRequests last(String path, int since) {
            MallServerRequests out = new MallServerRequests();
            java.util.List<mallserver.MallServer.Req> all = TestServer.server().requests;
            synchronized (all) {
                for (int i = since; i < all.size(); i++) {
                    if (all.get(i).path.equals(path) && "upload_img".equals(all.get(i).params.get("do"))) {
                        out.req = all.get(i);
                    }
                }
            }
            return out;
        }
    }
}

/*
 * Runs the page bridge's sharing and WeChat sign-in methods inside Robolectric against the test
 * server, then checks the toast, the JavaScript sent back to the page, the server's request log
 * and the share popup. Login state comes either from BridgeSupport.logIn or from the HasLogin
 * preference, and it decides whether jsShareNow shares or asks for login. The popup helper reads
 * the activity's private popup field, and notified scans the server's recorded requests. Notify
 * requests may land after the bridge call returns, so the tests poll notified through
 * BridgeSupport.waitFor rather than checking once.
 */
package com.zendavex.gmall.bridge;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import mallserver.MallServer;

import static com.zendavex.gmall.bridge.BridgeSupport.classOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing from a page through the ShareSDK stand-in: share now and the share button after jsShare
 *  (with the notify URL touched after success), the JSON variants (mini program, moments), WeChat sign-in. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    /**
     * The server is started once for the whole class, before any test opens a page that talks to
     * it.
     */
    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /** The shell's share popup, once a share has opened it. */
    private static PopupWindow popup(TestActivity a) throws Exception {
        // The field is read by reflection; a rename makes getDeclaredField throw and fails the
        // test, and the value stays null until a share has built the popup.
        Field f = TestActivity.class.getDeclaredField("sharePopupWindow");
        f.setAccessible(true);
        return (PopupWindow) f.get(a);
    }

    @Test
    public void shareNowAndTheShareButtonTouchTheNotifyUrlAfterSuccess() throws Exception {
        // Logging in gives the notify request a session cookie that the server maps to a user,
        // which notified requires.
        BridgeSupport.logIn("13900000501");
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        // the page's notify URL on the mall's host: the app's apache client reaches it through the proxy setting
        String notify = "http://go.shop.example/interface/app/share_notify?id=";
        web.call("jsShareNow", "好物分享", "http://img.shop.example/goods/50001.png", "示例商品",
                "http://go.shop.example/goods/detail?goods_id=50001", notify + "GM20201201001");

        // The toast text means "share succeeded".
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // the order page hears that the share went through
        assertEquals("javascript:_sys_callback({\"target\":\"shareback\",\"result\":\"success\"})", web.lastJs());
        // waitFor polls until notified is true, since the notify request is made after the share
        // reports success.
        assertTrue(BridgeSupport.waitFor(() -> notified("GM20201201001")));

        // jsShare keeps a share for the share button; tapping it shares that
        ShadowToast.reset();
        // jsShare only stores the share for the share button; nothing is shared until ll_share is
        // clicked below.
        web.call("jsShare", "新品上架", "http://img.shop.example/goods/50002.png", "新品",
                "http://go.shop.example/goods/detail?goods_id=50002", notify + "GM20201201002");
        web.activity.findViewById(R.id.ll_share).performClick();
        // Running the main looper lets the click's share finish before the log and toast are read.
        BridgeSupport.idle();
        // Only the last ShareSDK log item is checked, so an earlier share's log line cannot
        // satisfy the assertion.
        List<ShadowLog.LogItem> shared = ShadowLog.getLogsForTag("ShareSDK");
        assertTrue(shared.get(shared.size() - 1).msg.contains("text=新品上架"));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(BridgeSupport.waitFor(() -> notified("GM20201201002")));
    }

    /**
     * True once a recorded request matches the notify path and id, carries the session cookie, and
     * resolves to a user; false if none matches.
     */
    private static boolean notified(String id) {
        // The scan holds the request list's monitor, so it does not interleave with other code
        // that locks the same list while adding requests.
        synchronized (TestServer.server().requests) {
            for (MallServer.Req q : TestServer.server().requests) {
                if (q.path.equals("/interface/app/share_notify") && id.equals(q.p("id"))
                        && q.cookies.containsKey(MallServer.SESSION_COOKIE) && q.user() != null) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void shareNowAsksAGuestToLogInFirst() throws Exception {
        // Clearing HasLogin makes the shell treat the user as a guest, so jsShareNow opens a login
        // prompt instead of sharing.
        SPUtil.setBooleanContentPreference(BridgeSupport.app(), "HasLogin", false);
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsShareNow", "c", "http://img.shop.example/a.png", "t", "http://go.shop.example/goods/detail?goods_id=50001",
                "http://localhost:" + TestServer.port() + "/interface/app/share_notify?id=guest");
        // The latest dialog must be a showing MaterialDialog; its positive button is what leads to
        // the login screen.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof MaterialDialog && d.isShowing());
        ((MaterialDialog) d).getActionButton(DialogAction.POSITIVE).performClick();
        BridgeSupport.idle();
        // nextStarted returns the intent the activity started after the click, expected to target
        // LoginActivity.
        Intent login = web.nextStarted();
        assertEquals(LoginActivity.class, classOf(login));
    }

    @Test
    public void jsonSharesGoThroughThePopup() throws Exception {
        // The same JSON is reused below with "show" changed from 7 to 2; with 7 the friends item
        // stays visible, with 2 it is hidden.
        BridgeSupport.logIn("13900000502");
        String json = "{\"show\":7,\"title\":\"示例商品\",\"description\":\"好物\",\"webpageUrl\":\"http://go.shop.example/goods/detail?goods_id=50001\","
                + "\"thumbData\":\"http://img.shop.example/goods/50001.png\",\"userName\":\"gh_mall\",\"path\":\"pages/goods?id=50001\"}";

        // share: the page shows the share button; pressing it opens the popup; friends is the mini program
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        // jsShareNew only makes the share button visible; the popup is built when the button is
        // clicked.
        web.call("jsShareNew", json);
        View share = web.activity.findViewById(R.id.ll_share);
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        PopupWindow p = popup(web.activity);
        assertTrue(p.isShowing());
        p.getContentView().findViewById(R.id.tvShareToFriends).performClick();
        BridgeSupport.idle();
        // Choosing friends reports type 1 to the page; moments reports type 2 further down.
        assertEquals("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":1})", web.lastJs());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // The popup is dismissed once a target has been chosen.
        assertTrue(!p.isShowing());
        // the campus share after it has a popup of its own
        web.call("jsShareNewJx", json.replace("\"show\":7", "\"show\":2"));
        assertEquals(View.GONE, popup(web.activity).getContentView().findViewById(R.id.tvShareToFriends).getVisibility());

        // share now: the popup at once; moments
        ShadowToast.reset();
        // A fresh page is opened, so its popup field belongs to this share only.
        BridgeSupport now = BridgeSupport.open(BridgeSupport.PAGE);
        now.call("jsShareNowNew", json.replace("\"show\":7", "\"show\":2"));
        PopupWindow p2 = popup(now.activity);
        assertTrue(p2.isShowing());
        assertEquals(View.GONE, p2.getContentView().findViewById(R.id.tvShareToFriends).getVisibility());
        p2.getContentView().findViewById(R.id.tvShareToMoments).performClick();
        BridgeSupport.idle();
        assertEquals("javascript:_sys_callback({\"target\":\"share_choose\",\"type\":2})", now.lastJs());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void grantingStorageForTheShareImageOpensNoScanner() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        // Only "show" is given, which is enough for the popup to offer the share image item.
        web.call("jsShareNewJx", "{\"show\":7}");
        popup(web.activity).getContentView().findViewById(R.id.tvShareImage).performClick();
        web.nextStarted();   // the platform asks the user
        ShadowActivity.PermissionsRequest asked = shadowOf(web.activity).getLastRequestedPermission();
        // A zero-filled array grants every requested permission, since
        // PackageManager.PERMISSION_GRANTED is 0.
        web.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[asked.requestedPermissions.length]);
        BridgeSupport.idle();
        // After the grant no further activity is started.
        assertNull(web.nextStarted());
    }

    @Test
    public void wechatAuthSignsInThroughShareSdk() throws Exception {
        // no WeChat sign-in on this device yet
        ShareSDK.getPlatform(Wechat.NAME).removeAccount(true);
        // With the account removed above, the first jsWechatAuth goes through the sign-in flow and
        // its completion is toasted as "onComplete".
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsWechatAuth", "http://go.shop.example/user/wechat_bind");
        assertEquals("onComplete", ShadowToast.getTextOfLatestToast());
        // signed in already: nothing more to do
        ShadowToast.reset();
        // The second call finds the account already present and shows no toast.
        web.call("jsWechatAuth", "http://go.shop.example/user/wechat_bind");
        assertEquals(null, ShadowToast.getLatestToast());
    }
}

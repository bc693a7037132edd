/*
 * Exercises the shell's bridge and its WebViewClient through BridgeSupport. jsOpenUrl routes by
 * URL path to login, chat, goods detail (taking goods and spec ids from the query), the address
 * list, or else a new shell started for a result; openMsBankUrl starts a shell carrying an extra.
 * jsGetVersion, jsToast, jsCloseWindow and jsOpenAliPayClent answer the page or start a system
 * intent, and shouldOverrideUrlLoading handles tel: links and the app's download page. Each check
 * pops the next started intent, so an intent left over from one step would be read as the next
 * step's result.
 */
package com.zendavex.gmall.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.quavenia.ui.view.JXInitActivity;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.address.activity.AddressListActivity;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static com.zendavex.gmall.bridge.BridgeSupport.classOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** jsOpenUrl's branches (native screens or another shell), the Minsheng bank page, the shell's
 *  own calls (version, toast, close, Alipay client) and its URL overrides. */
@RunWith(RobolectricTestRunner.class)
public class OpenUrlTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * nextStarted pops the queue, so each call sees only the intent its own jsOpenUrl started, or
     * null when nothing was started.
     */
    private static Intent open(BridgeSupport web, String url) throws Exception {
        web.call("jsOpenUrl", "{\"url\":\"" + url + "\",\"auto_hide_keyboard\":\"1\"}");
        return web.nextStarted();
    }

    @Test
    public void openUrlOpensTheNativeScreensItNames() throws Exception {
        // Granting the four permissions chat needs up front lets the chatbox URL start its screen
        // at once instead of a permission request, unlike chatWithoutPermissionsIsRefused.
        shadowOf(BridgeSupport.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS);
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);

        Intent login = open(web, "http://go.shop.example/user/login?refer=cart");
        assertEquals(LoginActivity.class, classOf(login));

        assertEquals(JXInitActivity.class, classOf(open(web, "http://go.shop.example/chatbox/index")));

        Intent goods = open(web, "http://go.shop.example/goods/detail?goods_id=50001");
        assertEquals(GoodsDetailActivity.class, classOf(goods));
        assertEquals("50001", goods.getStringExtra("goodsId"));
        // Example: goods_id=50001&spec_id=500012 gives goodsId "50001" and goodsSpecId "500012".
        Intent spec = open(web, "http://go.shop.example/activity/detail?goods_id=50001&spec_id=500012");
        assertEquals(GoodsDetailActivity.class, classOf(spec));
        assertEquals("50001", spec.getStringExtra("goodsId"));
        assertEquals("500012", spec.getStringExtra("goodsSpecId"));
        // a detail link without its query opens nothing
        assertNull(open(web, "http://go.shop.example/goods/detail"));

        assertEquals(AddressListActivity.class, classOf(open(web, "http://go.shop.example/user/my_address_new")));

        // any other page opens in a new shell, for a result
        web.call("jsOpenUrl", "{\"url\":\"http://go.shop.example/user/coupon\"}");
        // This for-result queue is kept apart from the plain started queue, so the coupon shell is
        // also still waiting in the plain one.
        ShadowActivity.IntentForResult other = shadowOf(web.activity).getNextStartedActivityForResult();
        assertEquals(TestActivity.class, classOf(other.intent));
        assertEquals("http://go.shop.example/user/coupon", other.intent.getStringExtra("url"));
        // Request code 0 is the code the parent's onActivityResult handles in
        // shellCallsAnswerThePage.
        assertEquals(0, other.requestCode);

        // the Minsheng bank page: a shell with the bank's extra
        web.nextStarted();
        web.call("openMsBankUrl", "{\"url\":\"https://ms.bank.example/pay?id=1\"}");
        Intent bank = web.nextStarted();
        assertEquals(TestActivity.class, classOf(bank));
        assertEquals("ms_bank", bank.getStringExtra("extra"));
        assertEquals("https://ms.bank.example/pay?id=1", bank.getStringExtra("url"));
    }

    @Test
    public void chatWithoutPermissionsIsRefused() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsOpenUrl", "{\"url\":\"http://go.shop.example/chatbox/index\"}");
        // the platform asks the user; the answer is no
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", web.nextStarted().getAction());
        assertNull(web.nextStarted());
        // The denial is fed straight in with code 2, the code the shell asked with.
        web.activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.CAMERA}, new int[]{-1});
        assertEquals("无法获取权限，请允许权限后重试", ShadowToast.getTextOfLatestToast());
        assertNull(web.nextStarted());
    }

    @Test
    public void shellCallsAnswerThePage() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        // The call returns the version and also pushes it to the page as a callback.
        assertEquals("5.0.9", web.call("jsGetVersion"));
        assertEquals("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\"5.0.9\"})", web.lastJs());

        web.call("jsToast", "已加入购物车");
        assertEquals("已加入购物车", ShadowToast.getTextOfLatestToast());

        // these do nothing the page could see
        web.call("jsShowTitle", "http://go.shop.example/user/coupon");
        web.call("jsSaveCookie");
        web.call("jsCloseKeyboard");
        // The last URL is still the version callback, so none of the three calls above loaded
        // anything.
        assertEquals("javascript:_sys_callback({\"target\":\"get_version\",\"ver\":\"5.0.9\"})", web.lastJs());
        assertNull(web.nextStarted());

        web.call("jsOpenAliPayClent", "https://qr.alipay.com/bax01234");
        Intent alipay = web.nextStarted();
        assertEquals(Intent.ACTION_VIEW, alipay.getAction());
        // The QR URL is percent-encoded into the qrcode parameter: ":" becomes %3A and "/" becomes
        // %2F.
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=https%3A%2F%2Fqr.alipay.com%2Fbax01234", alipay.getDataString());

        web.call("jsCloseWindow", "{\"target\":\"address\",\"id\":\"90001\"}");
        assertEquals("javascript:_sys_callback({\"target\":\"address\",\"id\":\"90001\"})", web.lastJs());
        // jsCloseWindow echoes the JSON to the page, sets result code 1 with the raw JSON under
        // "data", and finishes the shell.
        assertEquals(1, shadowOf(web.activity).getResultCode());
        assertEquals("{\"target\":\"address\",\"id\":\"90001\"}", shadowOf(web.activity).getResultIntent().getStringExtra("data"));
        assertTrue(web.activity.isFinishing());

        // the shell that opened it hands the data to its own page
        BridgeSupport parent = BridgeSupport.open(BridgeSupport.PAGE);
        // Request code 0 and result code 1 match what a child shell returns; the data string
        // reaches the page wrapped in single quotes.
        parent.activity.onActivityResult(0, 1, new Intent().putExtra("data", "address_ok"));
        BridgeSupport.idle();
        assertEquals("javascript:_sys_callback('address_ok')", parent.lastJs());
    }

    @Test
    public void urlOverrides() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        WebView view = web.webView;
        WebViewClient client = shadowOf(view).getWebViewClient();

        // True means the web view does not load tel: itself; the dial intent carries the same URI.
        assertTrue(client.shouldOverrideUrlLoading(view, "tel:4008001234"));
        Intent dial = web.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // False lets the web view load ordinary pages itself, so no native screen starts.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://go.shop.example/goods/detail?goods_id=50001"));
        assertNull(web.nextStarted());

        // the app's download page goes to the browser and the shell closes
        BridgeSupport download = BridgeSupport.open("https://m.shop.example/geapp/index.html");
        // Just opening the shell on that URL starts the browser intent, marked BROWSABLE.
        Intent browser = download.nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertTrue(browser.hasCategory(Intent.CATEGORY_BROWSABLE));
        assertEquals("https://m.shop.example/geapp/index.html", browser.getDataString());
        assertTrue(download.activity.isFinishing());
    }
}

package com.zendavex.gmall.bridge;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.zendavex.gmall.CcbPayResultActivity;
import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.module.order.activity.OrderListActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.json.JSONObject;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallState;

import static com.zendavex.gmall.bridge.BridgeSupport.classOf;
import static com.zendavex.gmall.bridge.BridgeSupport.fetch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The pay page's bridge calls: WeChat, Alipay, UnionPay and the banks take the order info the
 *  page got from the server; nothing here can pay, and the shell shows that as its code does. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private static final String PAY = "http://go.shop.example/ajax_session/interface/pay/app_pay?order_id=70001&way=";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void walletsAnswerUnpaidAndTheOrderStaysWaiting() throws Exception {
        MallState.Account a = BridgeSupport.logIn("13900000401");
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);

        // WeChat: the order info has the WxBaseInfo shape; no WeChat app here
        String wxInfo = fetch(PAY + "wechat", a);
        JSONObject wx = new JSONObject(wxInfo);
        assertTrue(wxInfo, wx.has("packageValue"));
        assertEquals("Sign=WXPay", wx.getString("packageValue"));
        assertFalse(wx.getString("prepayId").isEmpty());
        web.call("jsPayWechat", wx.toString());
        assertEquals("没有安装微信", ShadowToast.getTextOfLatestToast());

        // UnionPay: an order without tn fails at once; with its tn the plugin is missing and nothing opens
        web.call("jsPayUnion", "{}");
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        web.call("jsPayUnion", fetch(PAY + "union", a));
        assertNull(ShadowToast.getLatestToast());
        assertNull(web.nextStarted());

        // CCB: the bank's SDK opens nothing
        web.call("jsPayCcb", "MERCHANTID=105&ORDERID=GM20201201001&PAYMENT=0.01");
        assertNull(web.nextStarted());

        // Alipay (the served SDK): no Alipay here; a result other than 9000/6001 asks the page to refresh
        String orderInfo = new JSONObject(fetch(PAY + "alipay", a)).getString("order_info");
        web.call("jsPayTaobao", orderInfo);
        assertTrue(BridgeSupport.waitFor(() -> "javascript:_sys_callback({\"target\":\"refresh\"})".equals(web.lastJs())));
        assertNull(web.nextStarted());

        assertEquals("1", a.orders.get("70001"));
        // an order not waiting for payment has no pay info
        assertEquals(1002, new JSONObject(fetch(PAY.replace("70001", "70002") + "wechat", a)).getInt("code"));
    }

    @Test
    public void unionPayResultGoesWherePayResultSendsIt() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsGetPaidNotifyUrl", "http://go.shop.example/user/pay_result?order_id=70001");

        Intent fail = new Intent().putExtra("pay_result", "fail");
        web.activity.onActivityResult(10, Activity.RESULT_OK, fail);
        assertEquals("支付失败！", ShadowToast.getTextOfLatestToast());
        web.activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        assertEquals("取消支付！", ShadowToast.getTextOfLatestToast());
        assertNull(web.nextStarted());

        web.activity.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals("支付成功！", ShadowToast.getTextOfLatestToast());
        Intent result = web.nextStarted();
        assertEquals(TestActivity.class, classOf(result));
        assertEquals("http://go.shop.example/user/pay_result?order_id=70001", result.getStringExtra("url"));
        assertTrue(result.getBooleanExtra("isPay", false));

        // on the pay result page, back goes to the main screen
        TestActivity paid = Robolectric.buildActivity(TestActivity.class, result).setup().get();
        paid.findViewById(R.id.ll_back).performClick();
        assertEquals(MainActivity.class, classOf(shadowOf(paid).getNextStartedActivity()));
        assertFalse(paid.isFinishing());
    }

    @Test
    public void cardWalletQueryFallsBackToThePlainPayPage() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        String url = "http://go.shop.example/cart/select_payway2?order_id=70001";
        web.call("jsOpenUrl", "{\"url\":\"" + url + "\"}");
        Intent next = web.nextStarted();
        assertEquals(TestActivity.class, classOf(next));
        assertEquals(url, next.getStringExtra("url"));
    }

    @Test
    public void ccbCallbackScreenOpensTheOrderList() throws Exception {
        Intent callback = new Intent(BridgeSupport.app(), CcbPayResultActivity.class).putExtra("CCBPARAM", "SUCCESS=N");
        CcbPayResultActivity screen = Robolectric.buildActivity(CcbPayResultActivity.class, callback).setup().get();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderListActivity.class, classOf(next));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }
}

/*
 * Drives checkout from the cart's pay button against the test server and checks where each answer
 * leads. A cart mixing overseas and domestic goods opens a split dialog, and the part chosen there
 * stays ticked while the other is unticked on the server as well. A cart with one part ticked goes
 * to the web order page with the ticked spec ids. Refusals end as a toast or as the login screen.
 * Each test seeds a new account through CartScreen and reads both the screen and the server's cart
 * lines, so the assertions check that the two agree.
 */
package com.zendavex.gmall.cart_module;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.zendavex.gmall.base_module.router.RouterPathDef;
import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 7: check out; each settlement answer leads where the code sends it. */
@RunWith(RobolectricTestRunner.class)
public class CartSettleTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void mixedCartSplitsThenSettlesThePartChosenOnTheOrderPage() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        view(activity, R.id.tvPay).performClick();
        // The split dialog shows only after the settlement answer arrives. 2件 counts the two
        // overseas lines and 3件 the three valid domestic lines; the sold-out line is not counted.
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog split = ShadowDialog.getLatestDialog();
        assertEquals("2件", ((TextView) split.findViewById(R.id.tvForeignCount)).getText().toString());
        assertEquals("3件", ((TextView) split.findViewById(R.id.tvInternalCount)).getText().toString());

        // Choosing the overseas part and confirming closes the dialog at once, while the unticking
        // reaches the screen later through the server's answers.
        split.findViewById(R.id.ivForeign).performClick();
        split.findViewById(R.id.tvConfirm).performClick();
        assertFalse(split.isShowing());
        // The domestic goods are unticked, on the server too: the overseas part is left to pay.
        settleUntil(() -> total(activity).equals("合计: ¥1697.00"));
        // 1697.00 is 899 + 2 x 399, the two overseas lines left ticked.
        assertEquals("合计: ¥1697.00", total(activity));
        assertFalse(a.cart.get("50001:500011").selected);
        assertFalse(a.cart.get("50004:500041").selected);
        assertTrue(a.cart.get("50005:500052").selected);

        view(activity, R.id.tvPay).performClick();
        // With only one part ticked no dialog appears, and the answer starts a screen whose route
        // is read from its class's Route annotation.
        settleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(RouterPathDef.PATH_WEBVIEW, routeOf(web));
        // The url carries the two ticked overseas spec ids joined by a comma.
        assertEquals("http://go.shop.example/cart/submit3?src_from=cart&speci_ids=500052,500081",
                web.getStringExtra("url"));
    }

    @Test
    public void internalChoiceKeepsTheDomesticPart() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();
        view(activity, R.id.tvPay).performClick();
        settleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog split = ShadowDialog.getLatestDialog();
        split.findViewById(R.id.tvConfirm).performClick();   // nothing chosen yet: stays open
        assertTrue(split.isShowing());
        split.findViewById(R.id.ivInternal).performClick();
        split.findViewById(R.id.tvConfirm).performClick();
        settleUntil(() -> total(activity).equals("合计: ¥516.00"));   // 168 + 259 - 50 + 139
        assertEquals("合计: ¥516.00", total(activity));
        assertFalse(a.cart.get("50008:500081").selected);
        assertTrue(a.cart.get("50002:500021").selected);
    }

    @Test
    public void errorAnswers() throws Exception {
        // 1001: nothing ticked, then a quantity above the stock left: the message as a toast.
        MallState.Account a = loggedInWithCart();
        // A third line of 50005 whose quantity of 3 is more than the 2 left, kept for the stock
        // refusal below.
        line(a, "50005", "500053", 3);   // 米白 M: 2 left
        CartActivity activity = open();
        // Every valid line starts ticked, so select-all unticks them all and the first pay click
        // has nothing to settle.
        view(activity, R.id.ivSelectAll).performClick();
        settleUntil(() -> total(activity).equals("合计: ¥0.00"));
        view(activity, R.id.tvPay).performClick();
        settleUntil(() -> "请选择要结算的商品".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请选择要结算的商品", ShadowToast.getTextOfLatestToast());

        // Only the over-stock line is ticked, set straight in the server state without a tap, so
        // the next pay click meets the stock check.
        a.cart.get("50005:500053").selected = true;
        view(activity, R.id.tvPay).performClick();
        settleUntil(() -> "北岸真丝连衣裙 库存不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("北岸真丝连衣裙 库存不足", ShadowToast.getTextOfLatestToast());
        // A stock refusal starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // 2001: the session has ended: log in.
        for (MallState.Session s : TestServer.state().sessions.values()) {
            // Detaching the account from every session leaves the saved cookie without an account,
            // and the cart answers that settlement by starting LoginActivity.
            if (s.account == a) {
                s.account = null;
            }
        }
        view(activity, R.id.tvPay).performClick();
        settleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}

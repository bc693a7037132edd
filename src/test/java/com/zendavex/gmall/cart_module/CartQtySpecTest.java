/*
 * Checks the cart's quantity and spec changes against the test server's stock limits, through the
 * number view's add and minus buttons and the spec popup. Each change is a request whose answer
 * updates the row, the account's cart map and the total, so tests wait with settleUntil before
 * asserting. A minus at quantity 1 is refused by the view itself, without any request. A spec
 * change moves the line to another "goods:spec" key, and the total is recomputed afterwards.
 */
package com.zendavex.gmall.cart_module;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the number view changes a quantity within the server's limits; the spec popup changes a spec. */
@RunWith(RobolectricTestRunner.class)
public class CartQtySpecTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Reads the quantity shown in the row's number view, which can differ from the server until
     * its answer arrives.
     */
    private static String qty(View row) {
        return ((TextView) row.findViewById(R.id.tvNum)).getText().toString();
    }

    @Test
    public void numberViewChangesTheQuantityOnTheServer() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        // The shoe line goes from 2 to 3; 2612 - 2213 = 399 is one pair's price.
        click(row(activity, "北岸轻便跑步鞋"), R.id.add);
        settleUntil(() -> total(activity).equals("合计: ¥2612.00"));
        assertEquals(3, a.cart.get("50008:500081").qty);
        assertEquals("合计: ¥2612.00", total(activity));

        // Minus sends the line back to 2 and the total back to 2213.00.
        click(row(activity, "北岸轻便跑步鞋"), R.id.minus);
        settleUntil(() -> total(activity).equals("合计: ¥2213.00"));
        assertEquals(2, a.cart.get("50008:500081").qty);
        assertEquals("2", qty(row(activity, "北岸轻便跑步鞋")));
    }

    @Test
    public void theServersStockLimitAndTheLowerLimitApply() throws Exception {
        MallState.Account a = loggedInWithCart();
        // Setting the quantity before open makes the page load it as 7, which equals this spec's
        // stock.
        a.cart.get("50008:500081").qty = 7;   // the spec's whole stock
        CartActivity activity = open();
        assertEquals("7", qty(row(activity, "北岸轻便跑步鞋")));

        click(row(activity, "北岸轻便跑步鞋"), R.id.add);   // shows 8 until the server answers
        // The view shows 8 at first; the server refuses, and both the stock toast and the
        // roll-back to 7 are awaited.
        settleUntil(() -> "库存不足，最多可购买7件".equals(ShadowToast.getTextOfLatestToast())
                && qty(row(activity, "北岸轻便跑步鞋")).equals("7"));
        assertEquals("库存不足，最多可购买7件", ShadowToast.getTextOfLatestToast());
        assertEquals("7", qty(row(activity, "北岸轻便跑步鞋")));
        assertEquals(7, a.cart.get("50008:500081").qty);

        // 1 is the number view's own floor: no request goes out.
        click(row(activity, "青禾草本保湿面霜"), R.id.minus);
        // The floor toast comes at once because no request is made at quantity 1.
        assertEquals("不能再减咯~", ShadowToast.getTextOfLatestToast());
        // Settling for a while and then finding quantity 1 on the server shows that no request was
        // sent.
        settle(300);
        assertEquals(1, a.cart.get("50001:500011").qty);
    }

    @Test
    public void specPopupMovesTheLineToTheChosenSpec() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        click(row(activity, "青禾草本保湿面霜"), R.id.btSpec);
        settleUntil(() -> shadowOf(app()).getLatestPopupWindow() != null
                && shadowOf(app()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup spec1 = popup.getContentView().findViewById(com.zendavex.gmall.base_module.R.id.spec1Tag);
        // Child 1 of the first spec row is the 100g option.
        spec1.getChildAt(1).performClick();   // 100g
        popup.getContentView().findViewById(com.zendavex.gmall.base_module.R.id.btOk).performClick();
        // Pressing OK closes the popup before the server answers.
        assertFalse(popup.isShowing());

        // Waits until the line's key has moved from 500011 to 500012 and the row's spec text shows
        // 100g.
        settleUntil(() -> a.cart.containsKey("50001:500012")
                && ((TextView) row(activity, "青禾草本保湿面霜").findViewById(R.id.btSpec)).getText().toString().contains("100g"));
        assertNull(a.cart.get("50001:500011"));
        assertNotNull(a.cart.get("50001:500012"));
        assertEquals("¥298.00", ((TextView) row(activity, "青禾草本保湿面霜").findViewById(R.id.tvPrice)).getText().toString());
        assertEquals("商品规格：100g ", ((TextView) row(activity, "青禾草本保湿面霜").findViewById(R.id.btSpec)).getText().toString());
        // the total is asked for again: 2213.00 with 298.00 for 168.00
        settleUntil(() -> total(activity).equals("合计: ¥2343.00"));
        // Swapping the 168.00 spec for the 298.00 one gives 2213 - 168 + 298 = 2343.
        assertEquals("合计: ¥2343.00", total(activity));
    }
}

package com.zendavex.gmall.cart_module;

import android.view.View;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.widget.CartModuleLayout;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Job 2: ticking goods (one, a module, all) goes to the server and the total follows the server's
 * amounts, with the promotions' rules (801: 满300减50 on the ticked amount).
 */
@RunWith(RobolectricTestRunner.class)
public class CartSelectTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Test
    public void oneModuleAndAllFollowTheServersAmounts() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();
        assertEquals("合计: ¥2213.00", total(activity));

        // One goods: 168 off, and 801 falls to 259 < 300, so its 50 off is gone too.
        click(row(activity, "青禾草本保湿面霜"), R.id.ivSelect);
        settleUntil(() -> total(activity).equals("合计: ¥2095.00"));
        assertEquals("合计: ¥2095.00", total(activity));
        assertFalse(a.cart.get("50001:500011").selected);
        assertEquals("去结算(4)", text(activity, R.id.tvPay));
        assertTrue(texts(fragment(activity).getView(), R.id.tvName).contains("【以下商品享受】青禾护肤满300减50"));

        // A module: the overseas shop's header unticks both of its goods.
        CartModuleLayout overseas = fragment(activity).cartAdapter.moduleLayouts.get(1).getData().getTag().equals("海外购")
                ? fragment(activity).cartAdapter.moduleLayouts.get(1) : fragment(activity).cartAdapter.moduleLayouts.get(0);
        overseas.findViewById(R.id.ivHeader).performClick();
        settleUntil(() -> total(activity).equals("合计: ¥398.00"));
        assertEquals("合计: ¥398.00", total(activity));
        assertFalse(a.cart.get("50005:500052").selected);
        assertFalse(a.cart.get("50008:500081").selected);

        // All: every goods ticked again, 801 met again.
        view(activity, R.id.ivSelectAll).performClick();
        settleUntil(() -> total(activity).equals("合计: ¥2213.00"));
        assertEquals("合计: ¥2213.00", total(activity));
        for (MallState.CartLine l : a.cart.values()) {
            assertTrue(l.specId, l.selected || l.specId.equals("500042"));
        }
        assertEquals("去结算(5)", text(activity, R.id.tvPay));
    }

    @Test
    public void untickingAllLeavesNothingToPayAndTheRuleCountsTickedQuantity() throws Exception {
        MallState.Account a = loggedInWithCart();
        line(a, "50006", "500061", 1);   // 北岸羊毛针织衫 459.00, in 802 (任选2件9折) with 50005
        CartActivity activity = open();
        // 2213 + 459, and 802 is met by 2 goods: (899 + 459) x 0.1 off
        assertEquals("合计: ¥2536.20", total(activity));

        view(activity, R.id.ivSelectAll).performClick();   // all ticked -> all unticked
        settleUntil(() -> total(activity).equals("合计: ¥0.00"));
        assertEquals("合计: ¥0.00", total(activity));
        assertEquals("+0积分", text(activity, R.id.tvPoint));
        assertEquals("去结算(0)", text(activity, R.id.tvPay));

        click(row(activity, "北岸羊毛针织衫"), R.id.ivSelect);
        settleUntil(() -> total(activity).equals("合计: ¥459.00"));
        assertEquals("合计: ¥459.00", total(activity));   // one goods of 802: not met
        click(row(activity, "北岸真丝连衣裙"), R.id.ivSelect);
        settleUntil(() -> total(activity).equals("合计: ¥1222.20"));
        assertEquals("合计: ¥1222.20", total(activity));
        assertEquals("+1222积分", text(activity, R.id.tvPoint));
    }
}

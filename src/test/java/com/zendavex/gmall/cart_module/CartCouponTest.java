/*
 * Checks a shop module's coupon popup in the cart and the fetch outcomes, using MallState accounts
 * that the tests fill and then read back as server-side state. couponsOf clicks the coupon entry
 * of the module whose shop name matches and waits until the app's latest popup is showing. It then
 * measures the content at 1080 pixels wide and lays it out, so the ListView creates its rows and
 * fetchButton can reach a row's button by index. Fetch results are awaited with settleUntil on
 * both the account's coupon list and the toast, since the server answers after the click returns.
 */
package com.zendavex.gmall.cart_module;

import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.widget.CartModuleLayout;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: a module's coupons in the coupon popup; fetching one. */
@RunWith(RobolectricTestRunner.class)
public class CartCouponTest {
    /**
     * These ids come from base_module's R because the popup's layout is defined there, not in the
     * cart module.
     */
    private static final int LV_COUPON = com.zendavex.gmall.base_module.R.id.lvCoupon;
    private static final int BT_FETCH = com.zendavex.gmall.base_module.R.id.btFetch;

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * If no module has the given shop name nothing is clicked, and the wait that follows has no
     * popup to find.
     */
    private static PopupWindow couponsOf(CartActivity activity, String shop) throws Exception {
        for (CartModuleLayout m : fragment(activity).cartAdapter.moduleLayouts) {
            if (m.getData().getShop_name().equals(shop)) {
                m.findViewById(R.id.tvLingQuan).performClick();
            }
        }
        settleUntil(() -> shadowOf(app()).getLatestPopupWindow() != null && shadowOf(app()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(app()).getLatestPopupWindow();
        View content = popup.getContentView();
        // Without this measure and layout pass the ListView has no child views and getChildAt
        // returns null.
        content.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        return popup;
    }

    /**
     * row is a child index among the rows that were laid out, not an adapter position beyond them.
     */
    private static View fetchButton(PopupWindow popup, int row) {
        return ((ListView) popup.getContentView().findViewById(LV_COUPON)).getChildAt(row).findViewById(BT_FETCH);
    }

    @Test
    public void moduleCouponsShowAndOneIsFetched() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        PopupWindow popup = couponsOf(activity, "青禾官方旗舰店");
        ListView list = popup.getContentView().findViewById(LV_COUPON);
        // The popup lists two coupons for this shop; the first row's name and validity text are
        // checked below.
        assertEquals(2, list.getAdapter().getCount());   // the 青禾 brand's coupons
        assertEquals("青禾满200减20", ((TextView) list.getChildAt(0).findViewById(com.zendavex.gmall.base_module.R.id.tvName)).getText().toString());
        assertEquals("有效期：20201101-20201231", ((TextView) list.getChildAt(0).findViewById(com.zendavex.gmall.base_module.R.id.tvDate)).getText().toString());

        fetchButton(popup, 0).performClick();
        // Both conditions are awaited because the server records coupon 9101 and the toast appears
        // only after the response is handled.
        settleUntil(() -> a.coupons.contains("9101") && "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Arrays.asList("9101"), a.coupons);
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void fetchedBeforeAndNoneLeftAreRefused() throws Exception {
        // Another account takes 9102 first; it is the coupon's only one, so none is left for the
        // account created next.
        MallState.Account other = loggedIn();
        other.coupons.add("9102");   // its only one
        MallState.Account a = loggedInWithCart();
        // Seeding 9201 as already fetched makes the overseas shop's fetch below refuse with the
        // "already fetched" message.
        a.coupons.add("9201");
        CartActivity activity = open();

        PopupWindow popup = couponsOf(activity, "北岸海外直邮店");
        assertEquals(1, ((ListView) popup.getContentView().findViewById(LV_COUPON)).getAdapter().getCount());
        fetchButton(popup, 0).performClick();
        settleUntil(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("您已领取过该优惠券", ShadowToast.getTextOfLatestToast());
        // A refused fetch also closes the popup, so couponsOf is called again to reopen one for
        // the next shop.
        assertFalse(popup.isShowing());

        popup = couponsOf(activity, "青禾官方旗舰店");
        // Row 1 of the 青禾 shop is the coupon taken above, so the server answers that none are
        // left.
        fetchButton(popup, 1).performClick();
        settleUntil(() -> "优惠券已领完".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("优惠券已领完", ShadowToast.getTextOfLatestToast());
        // Neither refusal adds to the account, so its list still holds only the seeded 9201.
        assertEquals(Arrays.asList("9201"), a.coupons);
    }
}

/*
 * Exercises the cart's edit mode against the test server: ticking rows, deleting or moving the
 * ticked goods to favourites, the swiped-row delete, the invalid goods card, and reloading on
 * CartEditEvent. Cart lines live in the account's map under "goods:spec" keys, and each test
 * checks that map together with the adapter and the total shown. The confirm helper asserts the
 * dialog's exact message and clicks its confirm button before the server call is made. Every
 * change is awaited with settleUntil, because the screen updates only after the server answers.
 */
package com.zendavex.gmall.cart_module;

import android.app.Dialog;
import android.view.View;

import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.event.CartEditEvent;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import de.greenrobot.event.EventBus;
import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Job 4: edit mode deletes the ticked goods or moves them to favourites. */
@RunWith(RobolectricTestRunner.class)
public class CartEditTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * The message text includes the ticked count, so a wrong selection shows up here before any
     * request is sent.
     */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, ((android.widget.TextView) dialog.findViewById(com.zendavex.gmall.base_module.R.id.tvMessage)).getText().toString());
        dialog.findViewById(com.zendavex.gmall.base_module.R.id.tvConfirm).performClick();
    }

    @Test
    public void deleteAndMoveToFavouritesInEditMode() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        // tvRight toggles edit mode; its text changes to "完成" and the edit bar rlEdit appears.
        view(activity, R.id.tvRight).performClick();
        assertEquals("完成", text(activity, R.id.tvRight));
        assertEquals(View.VISIBLE, view(activity, R.id.rlEdit).getVisibility());

        // Tick only the lipstick and the running shoes, then delete them.
        view(activity, R.id.ivSelectAll).performClick();
        // The cart opens with every line ticked, so one click on select-all clears all ticks and
        // the total drops to 0.
        settleUntil(() -> total(activity).equals("合计: ¥0.00"));
        click(row(activity, "青禾丝绒口红"), R.id.ivSelect);
        click(row(activity, "北岸轻便跑步鞋"), R.id.ivSelect);
        // 937.00 is the total for the two ticked lines alone.
        settleUntil(() -> total(activity).equals("合计: ¥937.00"));
        view(activity, R.id.btDelete).performClick();
        confirm("确认删除这2件商品吗?");
        // Of the six cart lines one is the invalid goods on its own card, so the adapter counts
        // five before the delete and three after.
        settleUntil(() -> !a.cart.containsKey("50008:500081") && fragment(activity).cartAdapter.getGoodsCount() == 3);
        assertFalse(a.cart.containsKey("50004:500041"));
        assertFalse(a.cart.containsKey("50008:500081"));
        assertEquals(3, fragment(activity).cartAdapter.getGoodsCount());
        // The remaining rows are unticked, so the total returns to 0.
        assertEquals("合计: ¥0.00", total(activity));

        // Tick the dress and move it to favourites.
        click(row(activity, "北岸真丝连衣裙"), R.id.ivSelect);
        settleUntil(() -> total(activity).equals("合计: ¥899.00"));
        view(activity, R.id.btCollect).performClick();
        confirm("确认将这1件商品移入收藏夹吗?");
        // Moving the dress leaves two counted goods, and the favourites list holds its goods id
        // 50005.
        settleUntil(() -> fragment(activity).cartAdapter.getGoodsCount() == 2);
        assertFalse(a.cart.containsKey("50005:500052"));
        assertEquals(Arrays.asList("50005"), a.favourites);
        // The overseas module is gone with its last goods.
        assertEquals(Arrays.asList("青禾官方旗舰店"), texts(fragment(activity).getView(), R.id.tvHeader));
    }

    @Test
    public void nothingTickedAsksFirstAndCartEditEventReloads() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();
        view(activity, R.id.tvRight).performClick();
        view(activity, R.id.ivSelectAll).performClick();
        settleUntil(() -> total(activity).equals("合计: ¥0.00"));
        view(activity, R.id.btDelete).performClick();
        assertEquals("请选中要删除的商品", ShadowToast.getTextOfLatestToast());
        view(activity, R.id.btCollect).performClick();
        assertEquals("请选中要收藏的商品", ShadowToast.getTextOfLatestToast());
        assertEquals(6, a.cart.size());

        // A cart edited elsewhere: CartActivity reloads on CartEditEvent.
        synchronized (TestServer.state()) {
            // The line is removed under the server state's lock, as code elsewhere reading the
            // same state would expect.
            a.cart.remove("50002:500021");
        }
        // Posting the event makes the activity reload from the server, dropping the removed line
        // and leaving four counted goods.
        EventBus.getDefault().post(new CartEditEvent(false));
        settleUntil(() -> fragment(activity).cartAdapter.getGoodsCount() == 4);
        assertEquals(4, fragment(activity).cartAdapter.getGoodsCount());
    }

    @Test
    public void swipedRowDeletesOneAndInvalidGoodsAreCleared() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();

        // The swiped row's delete: one line of promotion 801, which then falls below 300.
        click(row(activity, "青禾焕亮精华液"), R.id.tvDelete);
        // Removing the 259.00 serum takes promotion 801 below its 300 threshold, so its 50.00
        // discount is lost: 2213 - 259 + 50 = 2004.
        settleUntil(() -> !a.cart.containsKey("50002:500021") && total(activity).equals("合计: ¥2004.00"));
        assertFalse(a.cart.containsKey("50002:500021"));
        assertEquals("合计: ¥2004.00", total(activity));   // 2213 - 259 + 50
        // The promotion's header row stays even though its discount no longer applies.
        assertTrue(texts(fragment(activity).getView(), R.id.tvName).contains("【以下商品享受】青禾护肤满300减50"));

        // Invalid goods: cleared in one go, the card goes.
        assertEquals(View.VISIBLE, view(activity, R.id.cvInvalid).getVisibility());
        // One click clears all invalid goods; the card hides once none remain.
        view(activity, R.id.tvDeleteInvalid).performClick();
        settleUntil(() -> !a.cart.containsKey("50004:500042"));
        settleUntil(() -> view(activity, R.id.cvInvalid).getVisibility() == View.GONE);
        assertFalse(a.cart.containsKey("50004:500042"));
        assertEquals(View.GONE, view(activity, R.id.cvInvalid).getVisibility());
        // Six lines less the serum and the invalid line leave four.
        assertEquals(4, a.cart.size());
    }

    @Test
    public void invalidGoodsMoveToFavourites() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity activity = open();
        // Moving invalid goods to favourites also removes them from the cart and hides the card.
        view(activity, R.id.tvCollectInvalid).performClick();
        settleUntil(() -> view(activity, R.id.cvInvalid).getVisibility() == View.GONE);
        assertEquals(View.GONE, view(activity, R.id.cvInvalid).getVisibility());
        assertFalse(a.cart.containsKey("50004:500042"));
        assertEquals(Arrays.asList("50004"), a.favourites);
    }
}

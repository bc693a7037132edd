/*
 * Exercises adding goods to the cart from goods detail through the spec popup. Tapping a spec tag
 * sets the price, stock and selected-spec text on both the popup and the detail screen, and resets
 * the count. Confirming sends the chosen spec and count to the test server. The server's refusals
 * come back as toasts and leave the cart as it was. GoodsDetailSupport supplies logIn, logOut,
 * open, text and waitFor. Other tests build a SpecPopupwindow directly to check its own refusal
 * when no full spec is chosen.
 */
package com.zendavex.gmall.goods_detail_module;

import static com.zendavex.gmall.goods_detail_module.GoodsDetailSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.bean.SpecBean;
import com.zendavex.gmall.base_module.bean.SpecLevel1;
import com.zendavex.gmall.base_module.widgets.popupwindow.SpecPopupwindow;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.goods_detail_module.fragment.GoodsFragmentNew;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mallserver.MallState;

/**
 * Job 4: add to cart through the spec popup (SpecPopupwindow) into the cart state on the server,
 * and the rules it rests on: choosing a spec (price, stock, count reset), the popup's own check,
 * and the server's refusals shown as they come.
 */
@RunWith(RobolectricTestRunner.class)
public class AddToCartTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * closeAll from GoodsDetailSupport runs after every test, whether it passed or failed.
     */
    @After
    public void close() {
        closeAll();
    }

    /**
     * The goods fragment is the activity's first fragment; it is usable only once goodsInfoBean
     * has arrived, so each test waits here before touching views that need it.
     */
    private static GoodsFragmentNew loaded(GoodsDetailActivity a) {
        GoodsFragmentNew f = (GoodsFragmentNew) a.getSupportFragmentManager().getFragments().get(0);
        assertTrue(waitFor(() -> f.goodsInfoBean != null));
        return f;
    }

    /** Opens the spec popup from the "已选" row and returns it. */
    private static PopupWindow openSpecPopup(GoodsDetailActivity a) {
        // The click returns no popup, so it is read back as the application's latest popup window
        // and checked to be a showing SpecPopupwindow.
        a.findViewById(R.id.rl_current_goods).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop instanceof SpecPopupwindow && pop.isShowing());
        return pop;
    }

    /**
     * index is the tag's child position in the flow layout; spec1Tag holds the first level and
     * spec2Tag the second.
     */
    private static void tapTag(PopupWindow pop, int flowId, int index) {
        ((ViewGroup) pop.getContentView().findViewById(flowId)).getChildAt(index).performClick();
    }

    private static String popText(PopupWindow pop, int id) {
        return String.valueOf(((android.widget.TextView) pop.getContentView().findViewById(id)).getText());
    }

    @Test
    public void chosenSpecAndCountGoIntoTheServerCart() {
        // A distinct number per test gives each test its own account and cart.
        MallState.Account user = logIn("13900000401");
        GoodsDetailActivity a = open("50005", null).get();
        GoodsFragmentNew f = loaded(a);

        PopupWindow pop = openSpecPopup(a);
        // Index 1 of the first level is 米白, which has only size M, so both levels are settled by
        // one tap and spec 500053 follows.
        tapTag(pop, R.id.spec1Tag, 1);                 // 米白 (only size M)
        assertEquals("米白,M", text(a, R.id.tv_select_goods));
        // The count is raised on the detail screen while the popup is open, and the popup's OK
        // sends that count with the spec.
        a.findViewById(R.id.ivAdd).performClick();      // count 2
        pop.getContentView().findViewById(R.id.btOk).performClick();

        // waitFor lets the server's answer arrive before the toast and the cart are checked.
        assertTrue(waitFor(() -> ShadowToast.showedToast(a.getString(R.string.toast_addcart_success))));
        assertFalse(pop.isShowing());
        // Cart lines are keyed goodsId:specId, so finding this key shows the chosen spec reached
        // the server.
        MallState.CartLine line = user.cart.get("50005:500053");
        assertNotNull(user.cart.toString(), line);
        assertEquals(2, line.qty);
        assertEquals("2", text(a, R.id.tvCartNum));     // from the answer's cart_qty cookie
    }

    @Test
    public void choosingASpecSetsPriceStockAndResetsTheCount() {
        logIn("13900000402");
        GoodsDetailActivity a = open("50004", null).get();  // 01 正红 (12 left), 02 豆沙 (none left)
        GoodsFragmentNew f = loaded(a);
        // Two adds take the count from 1 to 3, three minuses bring it back to 1, and the last add
        // leaves 2, so the spec change below has a count to reset.
        a.findViewById(R.id.ivAdd).performClick();
        a.findViewById(R.id.ivAdd).performClick();
        assertEquals("3", text(a, R.id.tvNumber));
        a.findViewById(R.id.ivMinus).performClick();
        a.findViewById(R.id.ivMinus).performClick();
        a.findViewById(R.id.ivMinus).performClick();      // never below 1
        assertEquals("1", text(a, R.id.tvNumber));
        a.findViewById(R.id.ivAdd).performClick();

        PopupWindow pop = openSpecPopup(a);
        // Before any tag is tapped, the popup already shows a price of 139.00.
        assertEquals("¥ 139.00", popText(pop, R.id.tvPrice));
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.spec2Tag).getVisibility());  // "规格" only
        tapTag(pop, R.id.spec1Tag, 1);
        assertEquals("02 豆沙", popText(pop, R.id.tvSpec));
        assertEquals("02 豆沙", text(a, R.id.tv_select_goods));
        // Choosing the sold-out shade updates the detail screen too: the stock text, the selected
        // spec, and the count, which drops from 2 to 1.
        assertEquals("无货", text(a, R.id.tvRemain));
        assertEquals("1", text(a, R.id.tvNumber));          // a new spec starts again at 1
        assertEquals(1, f.selectedNum);
        // the buy bar gives way to the sold-out label for a spec with no stock
        assertEquals(View.GONE, a.findViewById(R.id.llBuy).getVisibility());
        assertEquals("商品补货中", text(a, R.id.tvSaleOut));
        // Going back to the first shade, which has stock, restores the buy bar.
        tapTag(pop, R.id.spec1Tag, 0);
        assertEquals("有货", text(a, R.id.tvRemain));
        assertEquals(View.VISIBLE, a.findViewById(R.id.llBuy).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tvSaleOut).getVisibility());
    }

    @Test
    public void aSpecWithNoStockOfDelistedGoodsSaysDelisted() {
        // The catalogue entry is changed in place, so the answer for this open sees the first spec
        // at 0.
        com.google.gson.JsonObject red = TestServer.server().catalogue().goods("50004")
                .getAsJsonArray("specs").get(0).getAsJsonObject();
        red.addProperty("stock", 0);                     // no spec left in stock: goods_valid 0
        GoodsDetailActivity a;
        try {
            a = open("50004", null).get();
            loaded(a);
        } finally {
            // The stock is put back in finally, so later tests see 12 again even if the open or
            // the load fails; the screen has already taken its answer.
            red.addProperty("stock", 12);
        }
        // With the goods invalid, a spec without stock shows 此商品已下架 instead of 商品补货中.
        tapTag(openSpecPopup(a), R.id.spec1Tag, 1);      // 02 豆沙
        assertEquals(View.GONE, a.findViewById(R.id.llBuy).getVisibility());
        assertEquals("此商品已下架", text(a, R.id.tvSaleOut));
    }

    @Test
    public void refusalsAreShownAndLeaveTheCartAsItWas() {
        // more than the spec's stock: the server's message is shown as it comes
        MallState.Account user = logIn("13900000403");
        // The detail opens directly on spec 500053, which has 2 left.
        GoodsDetailActivity a = open("50005", "500053").get();   // 米白 M: 2 left
        loaded(a);
        // Two adds make the count 3, one more than the stock.
        for (int i = 0; i < 2; i++) {
            a.findViewById(R.id.ivAdd).performClick();
        }
        a.findViewById(R.id.tvAddCart).performClick();
        assertTrue(waitFor(() -> ShadowToast.showedToast("库存不足")));
        // The refused add leaves the account's cart empty.
        assertTrue(user.cart.isEmpty());

        // logged out: the server asks to log in
        logOut();
        // After logOut the add goes out without a logged-in session, and the server answers with
        // its login message.
        GoodsDetailActivity b = open("50005", null).get();
        loaded(b);
        b.findViewById(R.id.tvAddCart).performClick();
        boolean shown = waitFor(() -> ShadowToast.showedToast("请先登录"));
        // The message carries the toast count and the latest text, to explain a failure.
        assertTrue(ShadowToast.shownToastCount() + " " + ShadowToast.getTextOfLatestToast(), shown);
        // Even after the refusal, the success toast must never have been shown.
        assertFalse(ShadowToast.showedToast(b.getString(R.string.toast_addcart_success)));
    }

    @Test
    public void popupWithNothingChosenAsksForASpec() {
        // No login is needed, since the popup's own check runs before anything is sent.
        GoodsDetailActivity a = open("50001", null).get();
        GoodsFragmentNew f = loaded(a);
        List<SpecBean> confirmed = new ArrayList<>();
        // A popup built directly, whose listener only records what OK hands over.
        SpecPopupwindow pop = new SpecPopupwindow(a, new SpecPopupwindow.SpecPopupwindowListener() {
            @Override
            public void onSpecOkBtnClick(SpecBean specBean) {
                confirmed.add(specBean);
            }

            @Override
            public void onSepcSelected(int spec1Position, int spec2Position) {
            }
        });
        List<SpecLevel1> specs = f.goodsInfoBean.getSpecBeen();
        // Positions -1, -1 mean no tag is chosen, so OK must refuse with a toast and call no
        // listener.
        pop.setSpecData(specs, -1, -1);
        pop.getContentView().findViewById(R.id.btOk).performClick();
        assertEquals("请选择规格属性", ShadowToast.getTextOfLatestToast());
        assertTrue(confirmed.isEmpty());
        // once a tag is chosen, confirming hands over that spec
        ((ViewGroup) pop.getContentView().findViewById(R.id.spec1Tag)).getChildAt(1).performClick();
        // Tag 1 of goods 50001 is spec 500012, which the listener must receive.
        pop.getContentView().findViewById(R.id.btOk).performClick();
        assertEquals(1, confirmed.size());
        assertEquals("500012", confirmed.get(0).getId());
    }

    @Test
    public void popupOpensOnTheGivenSecondLevelSpec() {
        GoodsDetailActivity a = open("50005", "500052").get();   // 藏青 M
        loaded(a);
        // Opening on 500052 preselects both levels; the popup joins them without the comma the
        // detail screen uses.
        assertEquals("藏青M", popText(openSpecPopup(a), R.id.tvSpec));
    }

    @Test
    public void confirmingWithoutSpecsOrSecondLevelChoiceAsksForASpec() {
        GoodsDetailActivity a = open("50005", null).get();
        GoodsFragmentNew f = loaded(a);
        SpecPopupwindow pop = new SpecPopupwindow(a, new SpecPopupwindow.SpecPopupwindowListener() {
            @Override
            public void onSpecOkBtnClick(SpecBean specBean) {
                // Any confirmation in this test fails it.
                fail("confirmed " + specBean.getId());
            }

            @Override
            public void onSepcSelected(int spec1Position, int spec2Position) {
            }
        });
        // With an empty spec list, even positions 0, 0 cannot form a spec.
        pop.setSpecData(new ArrayList<>(), 0, 0);
        pop.getContentView().findViewById(R.id.btOk).performClick();
        assertEquals("请选择规格属性", ShadowToast.getTextOfLatestToast());
        // Reset so the second check cannot pass on the first toast.
        ShadowToast.reset();
        // Goods 50005 has two levels, and a choice with only the first level (second -1) is
        // refused too.
        pop.setSpecData(f.goodsInfoBean.getSpecBeen(), 0, -1);
        pop.getContentView().findViewById(R.id.btOk).performClick();
        assertEquals("请选择规格属性", ShadowToast.getTextOfLatestToast());
    }
}

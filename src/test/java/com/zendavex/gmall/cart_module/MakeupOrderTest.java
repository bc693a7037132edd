/*
 * Walks the make-up-order screen reached from a cart promotion's 去凑单. It covers the promotion's
 * paged goods list, the memo saying what is still missing or what was earned, adding a goods from
 * a row's cart icon, the selected-goods popup and re-sorting by price. The second test checks an
 * amount rule instead of a count rule. It also checks that the cart, reloaded in onResume, shows
 * the goods added here. Goods added on this screen land in the account's server cart lines and set
 * CartEventCenter's refresh flag.
 */
package com.zendavex.gmall.cart_module;

import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.activity.MakeupOrderActivity;
import com.zendavex.gmall.cart_module.model.MakeupGoodsBean;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import mallserver.MallState;

import static com.zendavex.gmall.cart_module.CartScreen.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 6: make up an order for a promotion from the cart's "去凑单". */
@RunWith(RobolectricTestRunner.class)
public class MakeupOrderTest {

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    /**
     * Reads a text view of the make-up screen itself; CartScreen's text looks only inside the cart
     * fragment.
     */
    private static String text(MakeupOrderActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Names of the goods loaded so far, in adapter order; every data item is cast to
     * MakeupGoodsBean.
     */
    private static List<String> names(BaseQuickAdapter<?, ?> adapter) {
        List<String> out = new ArrayList<>();
        for (Object o : adapter.getData()) {
            out.add(((MakeupGoodsBean) o).getA_name());
        }
        return out;
    }

    @Test
    public void promotionsGoodsAddedShowTheResultAndWhatIsMissing() throws Exception {
        MallState.Account a = loggedInWithCart();
        CartActivity cart = open();
        View title = null;
        // Promotion 801 is already met in the seeded cart, so the 去凑单 title found here is 802's;
        // the loop keeps the last match.
        for (View v : views(fragment(cart).getView(), R.id.tvOperation)) {
            if (((TextView) v).getText().toString().equals("去凑单")) {
                title = v;
            }
        }
        title.performClick();
        Intent intent = shadowOf(cart).getNextStartedActivity();
        assertEquals(MakeupOrderActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("802", intent.getStringExtra("promoId"));

        // The intent from the cart is replayed into a real MakeupOrderActivity, so the promotion
        // id reaches it as a tap would deliver it.
        MakeupOrderActivity makeup = Robolectric.buildActivity(MakeupOrderActivity.class, intent).setup().get();
        RecyclerView rcv = makeup.findViewById(R.id.rcvGoods);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) rcv.getAdapter();
        // Page 1 (2 a page, by sales ascending); scrolled to the footer, page 2, the last.
        settleUntil(() -> adapter.getData().size() == 2 && text(makeup, R.id.tvSelectedGoods).length() > 0);
        // Position 2 is the footer after the first two goods; scrolling to it asks for page 2,
        // which brings the third and last goods.
        rcv.scrollToPosition(2);
        settleUntil(() -> adapter.getData().size() == 3);
        assertEquals(Arrays.asList("北岸真丝连衣裙", "北岸羊毛针织衫", "北岸牛津纺衬衫"), names(adapter));
        assertEquals("活动描述: 北岸服饰任选2件9折\n活动时间: 2020-11-01-2020-12-31", text(makeup, R.id.tvPromoDesc));
        // The cart holds one of 802's goods, so one more is needed for its 2-goods rule.
        assertEquals("还差1件，即可享受北岸服饰任选2件9折", text(makeup, R.id.tvMemo));
        // 899.00 is the single cart goods of the promotion.
        assertEquals("¥899.00", text(makeup, R.id.tvTotalPrice));
        assertEquals("已选商品1件", text(makeup, R.id.tvSelectedGoods));

        // Add the knit jumper with the row's cart icon.
        rcv.scrollToPosition(1);
        // The row must be laid out before its cart icon can be clicked.
        settleUntil(() -> rcv.findViewHolderForAdapterPosition(1) != null);
        View row = rcv.findViewHolderForAdapterPosition(1).itemView;
        row.findViewById(R.id.ivCart).performClick();
        settleUntil(() -> text(makeup, R.id.tvSelectedGoods).equals("已选商品2件"));
        assertEquals("已满2件，已享北岸服饰任选2件9折", text(makeup, R.id.tvMemo));
        // 1358.00 is 899 + 459, the promotion's goods now in the cart, and the memo reports the
        // rule met.
        assertEquals("¥1358.00", text(makeup, R.id.tvTotalPrice));
        assertEquals("加入购物车成功", ShadowToast.getTextOfLatestToast());
        // One unit of the jumper, spec 500061, was written to the account's server cart.
        assertEquals(1, a.cart.get("50006:500061").qty);
        assertTrue(CartEventCenter.needRefresh);

        // The selected goods of the promotion in their popup.
        makeup.findViewById(R.id.tvSelectedGoods).performClick();
        // The popup is not handed back by the click, so it is read as the application's latest
        // popup window.
        PopupWindow selected = shadowOf(app()).getLatestPopupWindow();
        assertTrue(selected.isShowing());
        RecyclerView picked = selected.getContentView().findViewById(R.id.rcvGoods);
        // Two goods: the one seeded and the one just added.
        assertEquals(2, picked.getAdapter().getItemCount());
        selected.getContentView().findViewById(R.id.flClose).performClick();
        assertFalse(selected.isShowing());

        // Sorting by price asks for page 1 again, cheapest first.
        makeup.findViewById(R.id.tvPrice).performClick();
        // The first name changes only once the re-sorted page 1 replaces the list; page 2 again
        // needs the footer scroll.
        settleUntil(() -> names(adapter).get(0).equals("北岸牛津纺衬衫"));
        rcv.scrollToPosition(2);
        settleUntil(() -> adapter.getData().size() == 3);
        assertEquals(Arrays.asList("北岸牛津纺衬衫", "北岸羊毛针织衫", "北岸真丝连衣裙"), names(adapter));
    }

    @Test
    public void amountRuleTellsWhatIsMissingAndTheCartReloadsOnReturn() throws Exception {
        MallState.Account a = loggedIn();
        // 99.00 alone is 201.00 short of 801's 300 threshold, as the memo states.
        line(a, "50003", "500031", 1);   // 99.00 of 801 (满300减50)
        CartActivity cart = open();
        MakeupOrderActivity makeup = Robolectric.buildActivity(MakeupOrderActivity.class,
                new Intent(app(), MakeupOrderActivity.class).putExtra("promoId", "801")).setup().get();
        settleUntil(() -> text(makeup, R.id.tvMemo).length() > 0);
        assertEquals("还差201.00元，即可享受青禾护肤满300减50", text(makeup, R.id.tvMemo));

        RecyclerView rcv = makeup.findViewById(R.id.rcvGoods);
        // The goods list must load before goods 50002 can be looked up in it.
        settleUntil(() -> rcv.getAdapter().getItemCount() > 1);
        int face = -1;
        List<?> data = ((BaseQuickAdapter<?, ?>) rcv.getAdapter()).getData();
        // The row of goods 50002 (259.00) is found by its id, since its position depends on the
        // server's sort.
        for (int i = 0; i < data.size(); i++) {
            if (((MakeupGoodsBean) data.get(i)).getA_id().equals("50002")) {
                face = i;
            }
        }
        // Adding 259.00 brings the promotion's amount to 99 + 259 = 358, past 300, so the memo
        // states 300.00 reached and 50.00 off.
        rcv.findViewHolderForAdapterPosition(face).itemView.findViewById(R.id.ivCart).performClick();
        settleUntil(() -> text(makeup, R.id.tvMemo).startsWith("已满"));
        assertEquals("已满300.00元，已减50.00元", text(makeup, R.id.tvMemo));
        makeup.findViewById(R.id.tvBackToCart).performClick();
        assertTrue(makeup.isFinishing());

        // Back on the cart, onResume reloads it: the added goods are there, 801 met.
        controller.pause().resume();
        // Two goods and 308.00 (99 + 259 - 50) show the reload has finished.
        settleUntil(() -> fragment(cart).cartAdapter.getGoodsCount() == 2 && total(cart).equals("合计: ¥308.00"));
        assertEquals("合计: ¥308.00", total(cart));   // 99 + 259 - 50
        assertTrue(texts(fragment(cart).getView(), R.id.tvName).contains("【已享受】青禾护肤满300减50"));
    }
}

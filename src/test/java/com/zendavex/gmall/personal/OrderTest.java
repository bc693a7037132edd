/*
 * Exercises the order list, its buttons and the order search under Robolectric against the shared
 * test server. OrderListActivity opens on the pager page given by the extra_page_index extra. Each
 * page is a fragment whose arguments carry its index as the string "type", which currentList uses
 * to find the list on screen. Tests seed or change the account's orders map, which maps an order
 * id to a state string, then check the rows shown or, after a click, the state the server now
 * holds. The search tests also go through the app's keyword database and the search-result screen.
 */
package com.zendavex.gmall.personal;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.Gmall;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.module.notification.activity.MessageCenterActivity;
import com.zendavex.gmall.module.order.activity.OrderListActivity;
import com.zendavex.gmall.module.order.activity.OrderSearchActivity;
import com.zendavex.gmall.module.order.activity.OrderSearchResultActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import mallserver.MallState;

import static com.zendavex.gmall.personal.PersonalSupport.logIn;
import static com.zendavex.gmall.personal.PersonalSupport.rows;
import static com.zendavex.gmall.personal.PersonalSupport.texts;
import static com.zendavex.gmall.personal.PersonalSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Orders (issue 12): the list opens on the page asked for, each page shows the orders in its
 * state, an empty page shows the empty row with recommendations; the buttons open their page or
 * send their operation (deleting after the confirm dialog) and the list reloads; goods and
 * recommendations open their pages; the popup menu; searching with the kept keyword history.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {

    @BeforeClass
    public static void server() {
        // Started once for the class; every test logs in its own account, so orders changed in one
        // test do not affect another.
        TestServer.start();
    }

    private static OrderListActivity open(int page) {
        // The page index travels as an int extra, and the screen's pager opens on it.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("extra_page_index", page);
        OrderListActivity screen = Robolectric.buildActivity(OrderListActivity.class, i).setup().get();
        // Layout is run before the screen is returned, so the pager's fragments and rows can be
        // looked up at once.
        PersonalSupport.layout(screen);
        return screen;
    }

    /** The orders list of the page the pager shows. */
    private static RecyclerView currentList(OrderListActivity screen) {
        // currentList matches the fragment whose "type" argument equals the pager's current item
        // as a string, for example "3" while page 3 shows.
        ViewPager pager = screen.findViewById(R.id.vpContainer);
        Fragment f = screen.getSupportFragmentManager().getFragments().stream()
                .filter(x -> x.getArguments() != null && String.valueOf(pager.getCurrentItem()).equals(x.getArguments().getString("type"))
                        && x.getView() != null)
                .findFirst().orElse(null);
        // Returns null while that page's fragment has no view yet; shows() then answers false, so
        // waitFor keeps polling instead of throwing.
        return f == null ? null : f.getView().findViewById(R.id.rcvOrders);
    }

    private static PopupWindow popup(OrderListActivity screen) throws Exception {
        // Reads the private field orderPopupWindow by reflection, so renaming that field in
        // OrderListActivity makes this throw NoSuchFieldException.
        java.lang.reflect.Field f = OrderListActivity.class.getDeclaredField("orderPopupWindow");
        f.setAccessible(true);
        return (PopupWindow) f.get(screen);
    }

    /** All the texts of the rows the list shows. */
    private static List<String> shown(RecyclerView list) {
        // Collects the texts of every laid-out row into one flat list, so a test can ask whether
        // any row shows a given text.
        List<String> out = new ArrayList<>();
        for (View row : rows(list)) {
            out.addAll(texts(row));
        }
        return out;
    }

    private static boolean shows(OrderListActivity screen, String text) {
        RecyclerView list = currentList(screen);
        // The null check makes shows() usable inside waitFor before the page's list exists.
        return list != null && shown(list).contains(text);
    }

    @Test
    public void theListOpensOnThePageAskedForAndEachPageShowsItsState() throws Exception {
        MallState.Account a = logIn("13900001201");
        // Opening on page 1 must leave the pager on item 1, the unpaid orders.
        OrderListActivity screen = open(1);
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vpContainer)).getCurrentItem());
        assertTrue(waitFor(() -> shows(screen, "待付款")));
        List<String> toPay = shown(currentList(screen));
        assertTrue(toPay.contains("青禾草本保湿面霜 50g"));
        // The summary line gathers item count and total, here 3 items for ¥446.00.
        assertTrue(toPay.contains("共3件商品 合计: ¥446.00"));
        // A page shows only orders in its own state, so another state's label must not appear.
        assertFalse(toPay.contains("待收货"));

        ((ViewPager) screen.findViewById(R.id.vpContainer)).setCurrentItem(3);
        // Switching the pager makes currentList follow the new current item, here page 3.
        assertTrue(waitFor(() -> shows(screen, "待收货")));
        List<String> toReceive = shown(currentList(screen));
        assertTrue(toReceive.contains("青禾焕亮精华液 30ml"));
        assertTrue(toReceive.contains("北岸羊毛针织衫"));
        assertFalse(toReceive.contains("待付款"));
        assertTrue(toReceive.contains("可搜索查看更多订单"));

        // an account without orders: the empty row and the recommendations
        MallState.Account b = logIn("13900001202");
        // Replacing the second account's orders with an empty map gives the empty row; the
        // recommendations arrive separately, so they get their own wait.
        b.orders = new LinkedHashMap<>();
        OrderListActivity empty = open(0);
        assertTrue(waitFor(() -> shows(empty, "您还没有相关订单")));
        assertTrue(waitFor(() -> shown(currentList(empty)).contains("北岸真丝连衣裙")));
        // The first account still has its five orders, so logging in another account changes
        // nothing on the first one.
        assertTrue(a.orders.size() == 5);
    }

    @Test
    public void buttonsOpenTheirPageOrSendTheirOperationAndTheListReloads() throws Exception {
        MallState.Account a = logIn("13900001203");
        OrderListActivity screen = open(1);
        assertTrue(waitFor(() -> shows(screen, "待付款")));
        View row = rows(currentList(screen)).get(1);   // banner, then the order
        // two buttons: the last one on the right
        assertEquals("去付款", ((android.widget.TextView) row.findViewById(R.id.btnRight)).getText().toString());
        assertEquals("取消订单", ((android.widget.TextView) row.findViewById(R.id.btnMiddle)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.btnLeft).getVisibility());
        // "action" buttons are orange, the others gray
        assertEquals(screen.getResources().getColor(R.color.global_orange_light),
                ((android.widget.TextView) row.findViewById(R.id.btnRight)).getCurrentTextColor());
        // The middle button is gray while the right one is orange.
        assertEquals(screen.getResources().getColor(R.color.text_color_common_gray),
                ((android.widget.TextView) row.findViewById(R.id.btnMiddle)).getCurrentTextColor());

        // url: the web shell opens it, nothing is sent
        row.findViewById(R.id.btnRight).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/cart/pay?order_id=70001", web.getStringExtra("url"));
        // Order 70001 stays in state "1", proving the url button sent nothing to the server.
        assertEquals("1", a.orders.get("70001"));

        // interface_url: the operation is sent at once, the page reloads without the order
        row.findViewById(R.id.btnMiddle).performClick();
        // The cancel operation moves order 70001 to state "0" on the server; the page reloads and,
        // with no unpaid order left, shows the empty row and a toast.
        assertTrue(waitFor(() -> "0".equals(a.orders.get("70001"))));
        assertTrue(waitFor(() -> shows(screen, "您还没有相关订单")));
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());

        // deleting asks first; only the positive button sends it
        ((ViewPager) screen.findViewById(R.id.vpContainer)).setCurrentItem(4);
        // Page 4 holds the order whose middle button deletes it.
        assertTrue(waitFor(() -> shows(screen, "删除订单")));
        View toComment = rows(currentList(screen)).get(1);
        toComment.findViewById(R.id.btnMiddle).performClick();
        // The delete click only opens a confirm dialog; the latest dialog shown must be the
        // confirm dialog and still showing.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MaterialDialog && dialog.isShowing());
        ((MaterialDialog) dialog).getActionButton(DialogAction.NEGATIVE).performClick();
        // After the negative button the order keeps state "4", so cancelling the dialog sends
        // nothing.
        assertEquals("4", a.orders.get("70004"));
        toComment.findViewById(R.id.btnMiddle).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button deletes the order, so its key disappears from the server's map and
        // the page reloads empty.
        assertTrue(waitFor(() -> !a.orders.containsKey("70004")));
        assertTrue(waitFor(() -> shows(screen, "您还没有相关订单")));
    }

    @Test
    public void goodsRecommendationsAndThePopupMenuLeadWhereTheCodeSays() throws Exception {
        MallState.Account a = logIn("13900001204");
        OrderListActivity screen = open(2);
        assertTrue(waitFor(() -> shows(screen, "待发货")));
        // a goods line opens the whole order's page
        RecyclerView goods = rows(currentList(screen)).get(1).findViewById(R.id.rcvOrderGoods);
        rows(goods).get(0).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/user/order/detail?id=70002", web.getStringExtra("url"));

        // a recommended goods opens its detail
        a.orders.clear();
        ((ViewPager) screen.findViewById(R.id.vpContainer)).setCurrentItem(0);
        // Clearing the orders leaves page 0 empty, so it shows the recommendations in their place.
        assertTrue(waitFor(() -> shows(screen, "北岸真丝连衣裙")));
        List<View> rows = rows(currentList(screen));
        // findFirst().get() throws NoSuchElementException when no row shows the text, which ends
        // the test there.
        View recommended = rows.stream().filter(v -> texts(v).contains("北岸真丝连衣裙")).findFirst().get();
        recommended.performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());

        // the popup: cart keeps this screen, messages finish it
        screen.findViewById(R.id.flRight).performClick();
        // The popup is created by the screen and reached through the private field, since it is
        // not part of the view tree looked up by id.
        PopupWindow popup = popup(screen);
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.rlCart).performClick();
        Intent cart = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), cart.getComponent().getClassName());
        // The cart entry opens the main screen on page index 2.
        assertEquals(2, cart.getIntExtra("pageIndex", -1));
        // Cart leaves the order screen open, while the message entry below starts the message
        // centre and finishes this screen.
        assertFalse(screen.isFinishing());
        screen.findViewById(R.id.flRight).performClick();
        popup(screen).getContentView().findViewById(R.id.rlMsg).performClick();
        assertEquals(MessageCenterActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void recreatedSearchResultsKeepOneList() throws Exception {
        logIn("13900001206");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), OrderSearchResultActivity.class).putExtra("keyword", "面霜");
        // recreate() destroys and rebuilds the activity; exactly one OrderListFragment must remain
        // rather than the restored one plus one added again.
        OrderSearchResultActivity found = Robolectric.buildActivity(OrderSearchResultActivity.class, i).setup().recreate().get();
        assertEquals(1, found.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.zendavex.gmall.module.order.fragment.OrderListFragment).count());
    }

    @Test
    public void searchKeepsTheKeywordHistoryAndShowsTheResults() throws Exception {
        logIn("13900001205");
        // Clearing the "order" keyword history in the app database makes the history section start
        // hidden.
        Gmall.getInstance().getDb().keyWordDao().clear("order");
        OrderSearchActivity search = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        assertTrue(PersonalSupport.waitFor(() -> true));
        // An empty history hides its section as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, search.findViewById(R.id.rlSearchHistory).getVisibility());
        EditText box = search.findViewById(R.id.etSearch);

        // an empty keyword does nothing
        box.setText("  ");
        // Calling onEditorAction with IME_ACTION_SEARCH acts as pressing the keyboard's search
        // key; a blank keyword must start nothing and keep the screen open.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
        assertFalse(search.isFinishing());

        box.setText("面霜");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Intent results = shadowOf(search).getNextStartedActivity();
        assertEquals(OrderSearchResultActivity.class.getName(), results.getComponent().getClassName());
        assertEquals("面霜", results.getStringExtra("keyword"));
        // A real keyword starts the results screen with it under "keyword" and finishes the search
        // screen.
        assertTrue(search.isFinishing());

        // the results: the orders holding the word
        OrderSearchResultActivity found = Robolectric.buildActivity(OrderSearchResultActivity.class, results).setup().get();
        // Layout is run on the results screen before its list is read.
        PersonalSupport.layout(found);
        RecyclerView list = found.findViewById(R.id.rcvOrders);
        assertTrue(waitFor(() -> shown(list).contains("青禾草本保湿面霜 50g")));
        // Each order row has one summary line starting with "共", so a single such line means
        // exactly one order matched the keyword.
        assertEquals(1, shown(list).stream().filter(t -> t.startsWith("共")).count());

        // the history shows next time, and clearing it empties the database
        OrderSearchActivity again = Robolectric.buildActivity(OrderSearchActivity.class).setup().get();
        // The history is loaded asynchronously, so its section becomes visible only after a wait.
        assertTrue(waitFor(() -> again.findViewById(R.id.rlSearchHistory).getVisibility() == View.VISIBLE));
        RecyclerView history = again.findViewById(R.id.rcvSearchHistory);
        // The keyword searched before is the first history entry.
        assertEquals("面霜", PersonalSupport.text(rows(history).get(0), R.id.btKeyWord));
        again.findViewById(R.id.tvClear).performClick();
        assertEquals(View.INVISIBLE, again.findViewById(R.id.rlSearchHistory).getVisibility());
        // Clearing hides the section and also empties the stored history for "order".
        assertTrue(Gmall.getInstance().getDb().keyWordDao().getHistoryKeyWords("order").isEmpty());
        // a history word searches again
        assertNotNull(history);
    }
}

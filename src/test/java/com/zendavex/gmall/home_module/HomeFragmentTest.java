/*
 * Drives HomeFragment under Robolectric against the shared TestServer and checks the store home
 * page: its sections, category tabs and goods pages, the sticky tab row while scrolling, store
 * choice from the device location, pull-down refresh and the second-floor video, the member code,
 * closing during a request, and one function-tag binding. show() sets LocationUtils' static
 * coordinates, adds a fresh fragment to a bare FragmentActivity and waits for its pager to fill.
 * tap() and drag() build MotionEvent sequences and dispatch them from a root view, and find()
 * walks a view tree to collect widgets by type. Waiting goes through HomeTests.settle and idle,
 * which pump the main looper, and request checks read the server's shared request log.
 */
package com.zendavex.gmall.home_module;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.base_module.baseui.VipCardQrCodeActivity;
import com.zendavex.gmall.base_module.utils.LocationUtils;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.home_module.activity.HomeStoreListActivity;
import com.zendavex.gmall.home_module.activity.HomeVideoActivity;
import com.zendavex.gmall.home_module.adapter.HomeAdapter;
import com.zendavex.gmall.home_module.model.HomeFunction;
import com.zendavex.gmall.home_module.model.HomePullDownData;
import com.zendavex.gmall.home_module.viewholder.FunctionsItemViewHolder;
import com.zendavex.gmall.home_module.widget.HomeFloorLayout;
import com.zendavex.gmall.home_module.widget.HomeTimerView;
import com.zendavex.gmall.module.login.activity.LoginActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import mallserver.MallState;

import static com.zendavex.gmall.home_module.HomeTests.lastRequest;
import static com.zendavex.gmall.home_module.HomeTests.nextStarted;
import static com.zendavex.gmall.home_module.HomeTests.settle;
import static com.zendavex.gmall.home_module.HomeTests.targets;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home page (HomeFragment) with a store's data from the server; its member code (job 3); the second floor. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /**
     * Runs once for the class; the server's request log is shared by every test, so tests read a
     * request count before an action and compare against it afterwards.
     */
    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    /** Shows the home page with the device at lat/lng (0, 0: no location fix). */
    private static HomeFragment show(FragmentActivity host, double lat, double lng) throws InterruptedException {
        // start-up's own location report has arrived; this one replaces it
        shadowOf(Looper.getMainLooper()).idle();
        // Set before the fragment is added, because commitNow runs its lifecycle at once and the
        // home request it sends must carry this position.
        LocationUtils.latitude = lat;
        LocationUtils.longtitude = lng;
        HomeFragment home = new HomeFragment();
        // commitNow rather than commit, so getView() on the next line already returns the
        // fragment's view.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, home).commitNow();
        ViewPager pages = home.getView().findViewById(R.id.id_stickynavlayout_viewpager);
        // Waits until the home answer has produced at least one goods page; the assertion fails if
        // settle's time runs out first.
        assertTrue(settle(() -> pages.getAdapter().getCount() > 0));
        return home;
    }

    /**
     * Pre-order and depth-first: root first, then each child's subtree in child order, so callers
     * can index the list (the timer's cells 0, 2 and 4) by tree order.
     */
    private static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> out = new ArrayList<>();
        if (type.isInstance(root)) {
            out.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                out.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return out;
    }

    /**
     * Throws a ClassCastException if the view with this id is not a TextView, and a
     * NullPointerException if root has no such view.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void everySectionOfTheStoresHomePageIsShown() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = show(host, 0, 0);
        View root = home.getView();
        // no location: the server's first store
        assertEquals("", lastRequest("/ajax_x/interface/index_v7").p("company_no"));

        // banner, functions, guide image, channels, themes, the store's goods, selected activities
        RecyclerView rcvHome = root.findViewById(R.id.rcvHome);
        HomeAdapter sections = (HomeAdapter) rcvHome.getAdapter();
        // One row per home section in the server's answer for the first store.
        assertEquals(7, sections.getItemCount());
        int[] types = new int[7];
        for (int i = 0; i < 7; i++) {
            types[i] = sections.getItemViewType(i);
        }
        // Compared as a string, so both the set and the order of view types must match; a
        // reordered answer fails here.
        assertEquals("[1, 2, 3, 6, 4, 7, 5]", java.util.Arrays.toString(types));

        // category tabs over goods pages; the first page holds the answer's goods: the store's in
        // the first category (3 of 4), a tapped tab's page those in its category (3 of 4)
        RecyclerView tabs = root.findViewById(R.id.id_stickynavlayout_indicator);
        // One tab and one page per category in this store's answer.
        assertEquals(2, tabs.getAdapter().getItemCount());
        ViewPager pages = root.findViewById(R.id.id_stickynavlayout_viewpager);
        assertEquals(2, pages.getAdapter().getCount());
        // Relies on the adapter's getItem returning the page fragment that is already attached,
        // since its getView() is read right after.
        HomeQualityGoodsFragment first = (HomeQualityGoodsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(0);
        RecyclerView goods = first.getView().findViewById(R.id.id_stickynavlayout_innerrv);
        assertEquals(3, goods.getAdapter().getItemCount());
        // The settle below waits both for the pager to switch and for the second page's goods
        // answer.
        tabs.getChildAt(1).performClick();
        HomeQualityGoodsFragment second = (HomeQualityGoodsFragment) ((androidx.fragment.app.FragmentPagerAdapter) pages.getAdapter()).getItem(1);
        assertTrue(settle(() -> pages.getCurrentItem() == 1
                && ((RecyclerView) second.getView().findViewById(R.id.id_stickynavlayout_innerrv)).getAdapter().getItemCount() == 3));
        // a page whose view is taken down and made again loads its goods again
        host.getSupportFragmentManager().beginTransaction().detach(second).commitNow();
        // Detach and attach tear down and rebuild the page's view, so the check below reads the
        // new RecyclerView through second.getView() and needs the goods fetched again.
        host.getSupportFragmentManager().beginTransaction().attach(second).commitNow();
        assertTrue(settle(() -> ((RecyclerView) second.getView().findViewById(R.id.id_stickynavlayout_innerrv)).getAdapter().getItemCount() == 3));

        // with no location fix the store name area still shows and opens the store list
        View company = root.findViewById(R.id.tvCompany);
        // Width above zero and isShown() prove the store name area is laid out and visible even at
        // position (0, 0).
        assertTrue(company.getWidth() > 0 && company.isShown());
        company.performClick();
        // nextStarted looks at the host's started activities first, then at the application's.
        assertTrue(targets(nextStarted(host), HomeStoreListActivity.class));

        // every section and the tab row are laid out; dragging up brings each section on screen in
        // turn, then the tabs stick just below the toolbar (the floating categories hide) and the
        // pages fill the rest; a tap there on the other tab shows its goods
        assertEquals(7, rcvHome.getChildCount());
        // The tab row must have a height before the drags, or it could never be seen or stuck.
        assertTrue(tabs.getHeight() > 0);
        View floor = root.findViewById(R.id.floorLayout);
        android.graphics.Rect seen = new android.graphics.Rect();
        boolean[] shownSections = new boolean[7];
        // Keeps dragging, at most 30 times, while the floating category row is visible; its hiding
        // marks the moment the tabs have stuck.
        for (int i = 0; i < 30 && root.findViewById(R.id.rcvFloatCate).getVisibility() == View.VISIBLE; i++) {
            for (int s = 0; s < 7; s++) {
                // getGlobalVisibleRect is true when any part is on screen; OR-ing across passes
                // records each section once it has been seen in any pass. getChildAt(s) relies on
                // all seven rows still being children, as asserted above.
                shownSections[s] |= rcvHome.getChildAt(s).getGlobalVisibleRect(seen);
            }
            // On a floor 1000 px tall this moves from 980 to 940 and then to 500, an upward pull
            // of 480 px per pass.
            drag(floor, floor.getHeight() - 20, floor.getHeight() - 60, floor.getHeight() / 2);
        }
        assertEquals("[true, true, true, true, true, true, true]", java.util.Arrays.toString(shownSections));
        // Leaves seen holding the tab row's visible rectangle in window coordinates, which the
        // next checks compare against.
        assertTrue(tabs.getGlobalVisibleRect(seen));
        int[] at = new int[2];
        View toolbar = root.findViewById(R.id.tool_bar_view);
        toolbar.getLocationInWindow(at);
        // The stuck tabs begin exactly at the toolbar's bottom edge.
        assertEquals(at[1] + toolbar.getHeight(), seen.top);
        pages.getLocationInWindow(at);
        assertEquals(seen.bottom, at[1]);
        floor.getLocationInWindow(at);
        // The floor's bottom equals the tabs' bottom plus the pager's height, so the pages fill
        // everything under the tabs.
        assertEquals(at[1] + floor.getHeight(), seen.bottom + pages.getHeight());
        // Picks the tab not shown: 0 gives 1 and 1 gives 0.
        int other = 1 - pages.getCurrentItem();
        // A real touch at the tab's on-screen position, rather than performClick, so hit testing
        // at the stuck position is exercised too.
        tap(root, tabs.getChildAt(other));
        assertTrue(settle(() -> pages.getCurrentItem() == other));

        // search word, order tip, float ad, the popup ad once
        assertEquals("青禾 草本保湿面霜", text(root, R.id.tvSearchClient));
        assertEquals(View.VISIBLE, root.findViewById(R.id.tvOrderName).getVisibility());
        assertEquals("新街口店的顾客刚刚购买了青禾草本保湿面霜 50g", text(root, R.id.tvOrderName));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ivFloatAd).getVisibility());
        // The popup ad is the latest dialog; it must have been shown by the time the page is
        // loaded.
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertTrue(popup.isShowing());

        // the flash sale counts down to its end
        List<HomeTimerView> timers = find(rcvHome, HomeTimerView.class);
        assertEquals(1, timers.size());
        List<TextView> cells = find(timers.get(0), TextView.class);
        // Cells 0, 2 and 4 are read as hours, minutes and seconds, and the cells between them are
        // skipped; for example 01, 30 and 05 give 3600 + 1800 + 5 = 5405 seconds.
        long shown = Long.parseLong(cells.get(0).getText().toString()) * 3600
                + Long.parseLong(cells.get(2).getText().toString()) * 60 + Long.parseLong(cells.get(4).getText().toString());
        java.time.ZonedDateTime now = java.time.ZonedDateTime.now(java.time.ZoneId.of("Asia/Shanghai"));
        // The sale ends at 22:00 Shanghai time today, or tomorrow if that has passed; at 23:10 the
        // end is 22 h 50 min ahead, 82200 seconds.
        java.time.ZonedDateTime end = now.with(java.time.LocalTime.of(22, 0));
        if (!end.isAfter(now)) {
            end = end.plusDays(1);
        }
        // Allows 30 seconds between the moment the timer was drawn and this check.
        assertTrue(Math.abs(java.time.Duration.between(now, end).getSeconds() - shown) < 30);
    }

    @Test
    public void theStoreNearestTheDeviceIsPickedAndAChosenStoreReplacesItsGoods() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // beside the Suzhou park store (园区店), 7 km from 观前店
        HomeFragment home = show(host, 31.3175, 120.7150);
        // The home request carries the store picked for these coordinates instead of an empty
        // store number.
        assertEquals("2002", lastRequest("/ajax_x/interface/index_v7").p("company_no"));
        assertEquals("园区店", text(home.getView(), R.id.tvCompany));
        assertEquals("园区店的顾客刚刚购买了北岸轻便跑步鞋", text(home.getView(), R.id.tvOrderName));
        ViewPager pages = home.getView().findViewById(R.id.id_stickynavlayout_viewpager);
        RecyclerView tabs = home.getView().findViewById(R.id.id_stickynavlayout_indicator);
        tabs.getChildAt(1).performClick();
        // goodsOn lists names in tree order, so both the goods and their order must match.
        assertTrue(settle(() -> goodsOn(pages, 1).equals("[北岸羊毛针织衫, 北岸轻便跑步鞋]")));

        // 河西店 chosen in the store list (MainActivity hands it over): each tab shows its goods there
        home.setBack("河西店", "1002");
        // After setBack the pages reload for store 1002; the settle waits for the first page's new
        // goods before the second tab is tapped.
        assertTrue(settle(() -> goodsOn(pages, 0).equals("[青禾草本保湿面霜 50g, 青禾清润爽肤水 200ml]")));
        tabs.getChildAt(1).performClick();
        assertTrue(settle(() -> goodsOn(pages, 1).equals("[北岸真丝连衣裙, 北岸羊毛针织衫, 北岸轻便跑步鞋]")));
    }

    /** The names of the goods on the pager's page. */
    private static String goodsOn(ViewPager pages, int page) {
        List<String> names = new ArrayList<>();
        // getItem(page) must return the attached page fragment, or getView() is null and find
        // throws.
        for (TextView name : find(((FragmentPagerAdapter) pages.getAdapter()).getItem(page).getView(), TextView.class)) {
            // Only the goods-name TextViews count, skipping prices and other labels in the same
            // rows.
            if (name.getId() == R.id.tvGoodsName) {
                names.add(name.getText().toString());
            }
        }
        return names.toString();
    }

    /** Taps the screen (from root down) at the middle of the view, once the screen has been laid out. */
    private static void tap(View root, View view) {
        // Runs pending layout first so the locations read below are current.
        shadowOf(Looper.getMainLooper()).idle();
        int[] from = new int[2];
        int[] at = new int[2];
        root.getLocationInWindow(from);
        view.getLocationInWindow(at);
        // The touch is dispatched to root, so coordinates are made relative to it; with root at
        // window y 100 and a view at 700 that is 80 tall, y is 700 - 100 + 40 = 640.
        float x = at[0] - from[0] + view.getWidth() / 2f;
        float y = at[1] - from[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Down and up at one point 50 ms apart, so it is taken as a tap and not a drag or a long
        // press.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Drags the home page from the first y through the others, 10 ms apart, and lets go there a second later. */
    private static void drag(View floor, int... ys) {
        // All event times count from this one base, so the sequence reads as a single gesture; ys
        // must hold at least one value or indexing fails.
        long t = SystemClock.uptimeMillis();
        floor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Moves come at t+10, t+20 and so on, each at x 100.
            floor.dispatchTouchEvent(MotionEvent.obtain(t, t + 10 * i, MotionEvent.ACTION_MOVE, 100, ys[i], 0));
        }
        // The release comes a second after the first touch, at the last y, long after the final
        // move.
        floor.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 100, ys[ys.length - 1], 0));
    }

    @Test
    public void pullingDownRefreshesAndPullingFarDownOpensTheSecondFloorVideo() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = show(host, 0, 0);
        HomeFloorLayout floor = home.getView().findViewById(R.id.floorLayout);
        // the header is as tall as the screen is wide; a release between 20% and 40% of it refreshes
        int header = floor.getResources().getDisplayMetrics().widthPixels;
        int asked = HomeTests.requests("/ajax_x/interface/index_v7").size();
        // Pulls 50 px plus 0.6 of the header; the test expects this pull to refresh and not to
        // open the video.
        drag(floor, 10, 60, 60 + (int) (header * 0.6));
        // Exactly one more index request proves the refresh ran once.
        assertTrue(settle(() -> HomeTests.requests("/ajax_x/interface/index_v7").size() == asked + 1));
        // Nothing was started, so this pull stayed short of the second floor.
        assertEquals(null, shadowOf(host).peekNextStartedActivity());

        // Lets the refresh and its answer finish on the looper before the next pull.
        HomeTests.idle(600);
        // A pull of twice the header, far past the refresh band, opens the second floor.
        drag(floor, 10, 60, 60 + header * 2);
        Intent video = nextStarted(host);
        assertTrue(targets(video, HomeVideoActivity.class));
        // The fragment hands the video data over as the serializable extra "pullDownData".
        HomePullDownData data = (HomePullDownData) video.getSerializableExtra("pullDownData");
        assertEquals("http://video.shop.example/live/701.m3u8", data.getVideo_info().getVideo_url());
        assertEquals(3, data.getVideo_info().getGoods_info().size());
    }

    @Test
    public void memberCodeNeedsALogInThenShowsTheServersCard() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        HomeFragment home = show(host, 0, 0);
        home.getView().findViewById(R.id.ivVipCode).performClick();
        // Without a login the tap only toasts and sends the user to LoginActivity.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.toast_login_first), ShadowToast.getTextOfLatestToast());
        assertTrue(targets(nextStarted(host), LoginActivity.class));

        // Binds a new account to the session whose cookie the app keeps and sets HasLogin, without
        // going through the login screen.
        MallState.Account account = HomeTests.logIn(host, "13900001111");
        home.getView().findViewById(R.id.ivVipCode).performClick();
        // The card needs a server answer, so the start of the next activity is awaited.
        assertTrue(settle(() -> shadowOf(host).peekNextStartedActivity() != null));
        Intent code = nextStarted(host);
        assertTrue(targets(code, VipCardQrCodeActivity.class));
        VipCardQrCodeActivity shown = Robolectric.buildActivity(VipCardQrCodeActivity.class, code).setup().get();
        // The card number is 8866 followed by the user id padded to eight digits: id 42 gives
        // 886600000042.
        assertEquals(String.format("8866%08d", account.userid), text(shown.getWindow().getDecorView(), R.id.tvCardInfo));
        assertNotNull(((ImageView) shown.findViewById(R.id.ivQrCode)).getDrawable());
    }

    @Test
    public void closingTheMainScreenWhileItsHomeRequestRunsReportsNoFailure() throws Exception {
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "agree_privacy", true);
        // Baseline count, so the loop below can tell when the new home request has gone out.
        int asked = HomeTests.requests("/ajax_x/interface/index_v7").size();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).create().start();
        // the looper runs a task at a time until the home request has gone out (its answer waits)
        // and the splash's is_vip answer has come (after the close it would find no context)
        for (int i = 0; i < 5000 && (HomeTests.requests("/ajax_x/interface/index_v7").size() == asked
                || SPUtil.getStringContentPreferences(RuntimeEnvironment.getApplication(), "is_vip").isEmpty()); i++) {
            // One task at a time lets the loop stop as soon as both conditions hold, before the
            // home answer is handled; 5000 passes of about 1 ms bound the wait.
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(1);
        }
        // Closes the screen while the home answer is still outstanding.
        main.stop().destroy();
        HomeTests.idle(500);
        // Pumps for 500 ms so the late answer arrives, then expects no toast, which would be its
        // failure report.
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aFunctionTagWithAColourTheParserRejectsIsHidden() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The parent gives the inflated row its layout params, but false keeps it unattached.
        View item = LayoutInflater.from(host).inflate(R.layout.item_home_function, new FrameLayout(host), false);
        HomeFunction function = new HomeFunction();
        function.setImg("http://mall.example/uploads/func/1.png");
        function.setName("美妆");
        function.setTag("新品");
        // A colour in rgb() form, which per the test name the parser rejects; the binding must
        // hide the tag instead of failing.
        function.setBg_color("rgb(255,80,0)");
        new FunctionsItemViewHolder(item).bindData(function, 0);
        assertEquals(View.GONE, item.findViewById(R.id.tvTag).getVisibility());
    }
}

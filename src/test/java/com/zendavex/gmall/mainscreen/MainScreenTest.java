/*
 * Exercises the app's start and main screen through Robolectric against a test server started once
 * per class: the privacy gate and guide, the splash advert, the tab bar, a store's home page, the
 * update offer, deep links and the web shell. Main screens are built through controllers kept in
 * started, so destroyStarted takes them down after each test. Helpers read what the app started,
 * which fragment is visible in the container, and the texts of visible views. Expected values come
 * from the server's catalogue and request log. Tests that edit the shared catalogue put it back in
 * a finally block.
 */
package com.zendavex.gmall.mainscreen;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.base_module.utils.WebViewUtils;
import com.zendavex.gmall.cart_module.event.SwitchToMainPageEvent;
import com.zendavex.gmall.cart_module.fragment.CartFragment;
import com.zendavex.gmall.home_module.HomeFragment;
import com.zendavex.gmall.home_module.model.StoreCity;
import com.zendavex.gmall.module.PrivacyPolicyActivity;
import com.zendavex.gmall.module.SplashFragment;
import com.zendavex.gmall.module.WelcomeActivity;
import com.zendavex.gmall.module.personal.fragment.PersonalInfoFragment;
import com.zendavex.gmall.module.sort.activity.SortFragment;
import com.zendavex.gmall.module.util.ConstantUtil;
import com.zendavex.gmall.module.view.tabbar.TabBarLayout;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import de.greenrobot.event.EventBus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.zendavex.gmall.testsupport.TestServer.settle;

/**
 * The main screen (issue 8): the privacy gate on the first start, the guide, the splash advert,
 * the tab bar, the home page of a store and the web shell.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @BeforeClass
    public static void startServer() {
        TestServer.start();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next activity the app started, past the platform's permission requests. */
    private static Intent nextStarted() {
        // Pops entries from the application's queue of started activities, dropping those without
        // a component, such as permission requests, until it reaches a named one or the queue is
        // empty.
        Intent next = shadowOf(app()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(app()).getNextStartedActivity();
        }
        return next;
    }

    /** Main screens of the test: destroyed after it, so they leave the (static) EventBus. */
    private final List<ActivityController<? extends Activity>> started = new java.util.ArrayList<>();

    @After
    public void destroyStarted() {
        // Each controller is taken through pause, stop and destroy; one already finished throws,
        // and that is ignored so the loop still reaches the others.
        for (ActivityController<? extends Activity> controller : started) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished
            }
        }
    }

    private MainActivity startMain() throws InterruptedException {
        return startMainController().get();
    }

    private ActivityController<MainActivity> startMainController() {
        // Both flags are set before setup so the screen starts as it does after agreement and the
        // guide; the controller is recorded for teardown.
        SPUtil.setBooleanContentPreference(app(), "agree_privacy", true);
        SPUtil.setBooleanContentPreference(app(), "FirstInApp", true);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(controller);
        // One idle runs the work already posted but does not move the clock, so the splash is
        // still up when this returns.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    /**
     * Returns the first MaterialDialog still showing among every dialog shown so far, skipping
     * dismissed ones, or null when none is showing.
     */
    private static com.afollestad.materialdialogs.MaterialDialog updateDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.afollestad.materialdialogs.MaterialDialog && d.isShowing()) {
                return (com.afollestad.materialdialogs.MaterialDialog) d;
            }
        }
        return null;
    }

    /** The texts of the visible text views under view. */
    private static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        // A view that is not visible is skipped along with its whole subtree, so hidden texts
        // never show up in the result.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            // Each text is followed by '|', depth first, parent before children.
            sb.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    /**
     * Returns the first fragment in the container that is not hidden; tab switches show one
     * fragment and hide the others, so this is the current tab's fragment.
     */
    private static Fragment shownIn(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container && !f.isHidden()) {
                return f;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ job 1: first start

    @Test
    public void firstStartShowsThePrivacyGateAndAgreeingOpensTheGuide() {
        // Without agree_privacy stored, the gate shows its dialog during setup.
        PrivacyPolicyActivity gate = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The dialog cannot be cancelled, so the user has to tap one of its two buttons.
        assertFalse(shadowOf(dialog).isCancelable());
        TextView policy = dialog.findViewById(R.id.tvPolicy);
        Spanned text = (Spanned) policy.getText();
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        // The policy text holds exactly one link, and it covers only the quoted policy title.
        assertEquals(1, links.length);
        assertEquals("《隐私政策》", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        // the link opens the privacy page in the web shell
        links[0].onClick(policy);
        Intent web = nextStarted();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://mall.example/user/privacy", web.getStringExtra("url"));

        // Agreeing stores the flag and starts the guide, since FirstInApp is not set. It also
        // closes both the dialog and the gate.
        dialog.findViewById(R.id.tvAgree).performClick();
        assertTrue(SPUtil.getBooleanContextPreference(app(), "agree_privacy"));
        assertEquals(WelcomeActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        assertFalse(dialog.isShowing());
    }

    /** Thrown instead of leaving the JVM when the app calls System.exit. */
    static class ExitCalled extends SecurityException {
        /**
         * The status passed to System.exit, which the test checks.
         */
        final int status;

        ExitCalled(int status) {
            this.status = status;
        }
    }

    @Test
    @SuppressWarnings("removal")
    public void disagreeingClosesTheApp() {
        PrivacyPolicyActivity gate = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        SecurityManager before = System.getSecurityManager();
        try {
            // checkExit turns System.exit into an exception; checkPermission is left empty so
            // every other check passes, including putting the old manager back.
            System.setSecurityManager(new SecurityManager() {
                @Override
                public void checkExit(int status) {
                    throw new ExitCalled(status);
                }

                @Override
                public void checkPermission(java.security.Permission perm) {
                }
            });
        } catch (UnsupportedOperationException e) {
            // newer JVMs refuse a security manager; then System.exit can't be caught here
            org.junit.Assume.assumeNoException(e);
        }
        ExitCalled exit = null;
        try {
            // The click unwinds through ExitCalled, and the finally block puts the previous
            // manager back before any assertion runs.
            dialog.findViewById(R.id.tvDisAgree).performClick();
        } catch (ExitCalled e) {
            exit = e;
        } finally {
            System.setSecurityManager(before);
        }
        // The app exits with status 0, finishes the gate, stores no agreement and starts nothing.
        assertNotNull(exit);
        assertEquals(0, exit.status);
        assertTrue(gate.isFinishing());
        assertFalse(SPUtil.getBooleanContextPreference(app(), "agree_privacy"));
        assertNull(nextStarted());
    }

    @Test
    public void laterStartsSkipTheGateAndTheGuideOnceSeen() {
        // agreed before: straight to the main screen, no dialog
        SPUtil.setBooleanContentPreference(app(), "agree_privacy", true);
        PrivacyPolicyActivity gate = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        // With the flag already stored, setup forwards straight to the main screen.
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(gate.isFinishing());
        assertNull(ShadowDialog.getLatestDialog());

        // agreeing after the guide was completed once goes to the main screen, not the guide
        SPUtil.setBooleanContentPreference(app(), "agree_privacy", false);
        // FirstInApp true marks the guide as seen, so agreeing skips it.
        SPUtil.setBooleanContentPreference(app(), "FirstInApp", true);
        Robolectric.buildActivity(PrivacyPolicyActivity.class).setup();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAgree).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @SuppressWarnings("unchecked")
    private static void pageState(ViewPager pager, int... states) throws Exception {
        // The listener list is private to ViewPager, so it is read by reflection, and each
        // listener is called with every state in order in place of a real drag.
        Field f = ViewPager.class.getDeclaredField("mOnPageChangeListeners");
        f.setAccessible(true);
        for (int state : states) {
            for (ViewPager.OnPageChangeListener l : (List<ViewPager.OnPageChangeListener>) f.get(pager)) {
                l.onPageScrollStateChanged(state);
            }
        }
    }

    @Test
    public void theGuideHasSixPagesAndDraggingPastTheLastOpensTheMainScreen() throws Exception {
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.welcome_viewPager);
        assertEquals(6, pager.getAdapter().getCount());
        // a drag that settles on another page opens nothing, even when it ends on the last page
        pager.setCurrentItem(5, false);
        // Drag, settle and idle that end on the last page count as a page change, not as a pull
        // past the end.
        pageState(pager, ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_SETTLING, ViewPager.SCROLL_STATE_IDLE);
        assertNull(nextStarted());
        // FirstInApp stays unset until the guide is actually left.
        assertFalse(SPUtil.getBooleanContextPreference(app(), "FirstInApp"));
        // a drag that ends without settling on an inner page opens nothing either
        pager.setCurrentItem(2, false);
        // Drag then idle without settling, on an inner page, is ignored as well.
        pageState(pager, ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_IDLE);
        assertNull(nextStarted());
        // pulling past the last page: drag, no settling, idle
        pager.setCurrentItem(5, false);
        // Only drag then idle while on index 5, the last of six pages, opens the main screen and
        // marks the guide as seen.
        pageState(pager, ViewPager.SCROLL_STATE_DRAGGING, ViewPager.SCROLL_STATE_IDLE);
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(SPUtil.getBooleanContextPreference(app(), "FirstInApp"));
        assertTrue(guide.isFinishing());
    }

    // ------------------------------------------------------------------ job 2: splash

    private static SplashFragment splashOf(MainActivity main) {
        // The splash has its own container, and this returns null once the splash has been
        // removed.
        return (SplashFragment) main.getSupportFragmentManager().findFragmentById(R.id.splashGuideContainer);
    }

    @Test
    public void theSplashShowsTheServersAdvertAndATapOpensItsPage() throws Exception {
        MainActivity main = startMain();
        SplashFragment splash = splashOf(main);
        assertNotNull(splash);
        TextView second = main.findViewById(R.id.tvSecond);
        // the countdown starts when the advert's answer arrives: "time" 3 s
        assertTrue(settle(() -> second.getText().length() > 0));
        // The seconds shown never exceed the advert's time of 3.
        assertTrue(Integer.parseInt(second.getText().toString()) <= 3);
        // the advert's picture is fetched from the server's answer
        assertTrue(settle(() -> {
            // The request log is filled from the server's thread, so it is read under the lock of
            // the list itself.
            synchronized (TestServer.server().requests) {
                for (mallserver.MallServer.Req r : TestServer.server().requests) {
                    if (r.path.equals("/uploads/splash/open_1212.jpg")) {
                        return true;
                    }
                }
            }
            return false;
        }));
        // Called only to drain what has been started so far, so the tap's intent is the next one
        // read.
        nextStarted();   // anything started so far
        main.findViewById(R.id.ivAd).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/activity/detail?id=1212", web.getStringExtra("url"));
        // Idles so the splash's removal, which the tap sets off, has taken effect before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splashOf(main));
    }

    @Test
    public void theSplashRemovesItselfWhenTheCountdownEndsOrOnSkip() throws Exception {
        MainActivity main = startMain();
        TextView second = main.findViewById(R.id.tvSecond);
        assertTrue(settle(() -> second.getText().length() > 0));
        // Four seconds cover the three-second countdown with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertNull(splashOf(main));

        MainActivity again = startMain();
        assertNotNull(splashOf(again));
        // The countdown area doubles as the skip button.
        again.findViewById(R.id.llCountDown).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(splashOf(again));
    }

    @Test
    public void theSplashCountdownEndingInTheBackgroundRemovesIt() throws Exception {
        ActivityController<MainActivity> controller = startMainController();
        TextView second = controller.get().findViewById(R.id.tvSecond);
        // Also waits until is_vip has been stored, so that write is done before the screen goes to
        // the background.
        assertTrue(settle(() -> second.getText().length() > 0 && !SPUtil.getStringContentPreferences(RuntimeEnvironment.getApplication(), "is_vip").isEmpty()));
        // Paused and stopped before the countdown ends; the clock then runs past the end while the
        // screen is in the background.
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        // Brought back to the front, where the splash must already be gone.
        controller.restart().start().resume();
        assertNull(splashOf(controller.get()));
    }

    // ------------------------------------------------------------------ job 3: tabs

    @Test
    public void theTabBarTakesTheServersTabsAndSwitchesTheFragments() throws Exception {
        ActivityController<MainActivity> controller = startMainController();
        MainActivity main = controller.get();
        TabBarLayout bar = main.findViewById(R.id.tabLayout);
        // the tabs come with the global configuration HomeFragment fetches
        assertTrue(settle(() -> bar.getChildCount() == 4));
        assertEquals("首页|分类|购物车|我的|", labels(bar));
        assertTrue(shownIn(main) instanceof HomeFragment);
        // the server's colours: the checked tab in its color2, the others in color
        assertEquals(Color.parseColor("#E4393C"), tabText(bar, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), tabText(bar, 1).getCurrentTextColor());

        bar.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Each tap swaps the visible container fragment and moves the checked colour to the tapped
        // tab.
        assertTrue(shownIn(main) instanceof SortFragment);
        assertEquals(Color.parseColor("#E4393C"), tabText(bar, 1).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), tabText(bar, 0).getCurrentTextColor());
        bar.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIn(main) instanceof CartFragment);
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIn(main) instanceof PersonalInfoFragment);

        // the event other screens post, and the pageIndex extra of a new intent
        EventBus.getDefault().post(new SwitchToMainPageEvent(0));
        // Idles so the event has been handled before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIn(main) instanceof HomeFragment);
        Intent intent = new Intent(main, MainActivity.class).putExtra("pageIndex", 1);
        // newIntent delivers to the running activity instead of building another; pageIndex 1
        // selects the categories tab.
        controller.newIntent(intent);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIn(main) instanceof SortFragment);
        // one fragment per tab, created once
        int count = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container) {
                count++;
            }
        }
        // Four fragments in the container after all the switches, so returning to a tab reuses its
        // fragment rather than adding another.
        assertEquals(4, count);
    }

    private static TextView tabText(TabBarLayout bar, int index) {
        return bar.getChildAt(index).findViewById(R.id.tabText);
    }

    @Test
    public void withoutTabsInTheConfigurationTheBarHasTheBuiltInOnes() throws Exception {
        MainActivity main = startMain();
        TabBarLayout bar = main.findViewById(R.id.tabLayout);
        // after the server's tabs, a configuration without tabs comes
        assertTrue(settle(() -> bar.getChildCount() == 4
                && tabText(bar, 0).getCurrentTextColor() == Color.parseColor("#E4393C")));
        // Waits for the server's tabs first, so this post comes after them. Parsing "{}" gives a
        // configuration bean without tabs, and posting it makes the bar fall back to its built-in
        // tabs, icons and colours, with #ff253d for the checked tab.
        EventBus.getDefault().post(new Gson().fromJson("{}", com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, bar.getChildCount());
        assertEquals("首页|分类|购物车|我的|", labels(bar));
        assertEquals(Color.parseColor("#ff253d"), tabText(bar, 0).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), tabText(bar, 3).getCurrentTextColor());
        ImageView icon = bar.getChildAt(0).findViewById(R.id.tabIcon);
        // The checked state shows in the drawable resource each icon was created from.
        assertEquals(R.drawable.index_selected, shadowOf(icon.getDrawable()).getCreatedFromResId());
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shownIn(main) instanceof PersonalInfoFragment);
        // Tab 0's icon goes back to its normal drawable once another tab is checked.
        assertEquals(R.drawable.index_normal, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.my_selected, shadowOf(((ImageView) bar.getChildAt(3).findViewById(R.id.tabIcon))
                .getDrawable()).getCreatedFromResId());
        // the cart tab carries the count of goods in the cart
        assertEquals("0", ((TextView) bar.getChildAt(2).findViewById(R.id.tvGoodsCount)).getText().toString());
    }

    @Test
    public void newTabsAfterAnotherTabWasPickedStartCheckedOnTheFirst() throws Exception {
        MainActivity main = startMain();
        TabBarLayout bar = main.findViewById(R.id.tabLayout);
        // Waits for the server's tabs and for is_vip, so those answers have arrived before the
        // steps below.
        assertTrue(settle(() -> bar.getChildCount() == 4
                && tabText(bar, 0).getCurrentTextColor() == Color.parseColor("#E4393C")
                && !SPUtil.getStringContentPreferences(RuntimeEnvironment.getApplication(), "is_vip").isEmpty()));
        // Tab 3 is picked before the tab-less configuration arrives. The rebuilt bar checks tab 0
        // again, so a second tap is needed to move the check to tab 3.
        bar.getChildAt(3).performClick();
        EventBus.getDefault().post(new Gson().fromJson("{}", com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean.class));
        shadowOf(Looper.getMainLooper()).idle();
        bar.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Color.parseColor("#ff253d"), tabText(bar, 3).getCurrentTextColor());
        assertEquals(Color.parseColor("#666666"), tabText(bar, 0).getCurrentTextColor());
    }

    /**
     * Tab labels in bar order, each followed by '|'.
     */
    private static String labels(TabBarLayout bar) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bar.getChildCount(); i++) {
            sb.append(((TextView) bar.getChildAt(i).findViewById(R.id.tabText)).getText()).append('|');
        }
        return sb.toString();
    }

    @Test
    public void aDeepLinkOpensItsPageInTheWebShell() throws Exception {
        SPUtil.setBooleanContentPreference(app(), "agree_privacy", true);
        // The query parameters of a goods_id link are carried into the goods detail address.
        Intent link = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("gmall://goods_id?goods_id=50001&spec_id=500011"));
        started.add(Robolectric.buildActivity(MainActivity.class, link).setup());
        Intent web = nextStarted();
        assertEquals(TestActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://go.shop.example/goods/detail?goods_id=50001&spec_id=500011", web.getStringExtra("url"));

        // For a url link, the part after the first '?' becomes the path under the mall's address.
        Intent page = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("gmall://url?activity/detail?id=1212"));
        started.add(Robolectric.buildActivity(MainActivity.class, page).setup());
        assertEquals("http://go.shop.example/activity/detail?id=1212", nextStarted().getStringExtra("url"));
    }

    @Test
    public void aNewerVersionOnTheServerOffersTheUpdateWhichDownloadsInTheService() throws Exception {
        // The version is raised in the live catalogue so the server reports a newer one, and it is
        // put back in the finally block for the other tests.
        com.google.gson.JsonObject version = TestServer.server().catalogue().root
                .getAsJsonObject("main_screen").getAsJsonObject("app_version");
        String current = version.get("version").getAsString();
        version.addProperty("version", "5.1.0");
        MainActivity main;
        try {
            main = startMain();
            // The old version is put back only after the dialog shows, so the version check has
            // already been answered.
            assertTrue(settle(() -> updateDialog() != null));
        } finally {
            version.addProperty("version", current);
        }
        com.afollestad.materialdialogs.MaterialDialog dialog = updateDialog();
        assertTrue(dialog.isShowing());
        assertEquals("发现新版本", dialog.getTitleView().getText().toString());
        // the notes, one per line
        assertEquals("修复已知问题\n优化首页加载速度\n", dialog.getContentView().getText().toString());
        // Storage permission is granted before the positive tap so the download starts without a
        // permission request.
        shadowOf(app()).grantPermissions(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        assertFalse(dialog.isShowing());
        Intent service = shadowOf(app()).getNextStartedService();
        assertEquals("com.zendavex.gmall.module.service.AppUpdateService", service.getComponent().getClassName());
        assertEquals("com.service.action.update", service.getAction());
        // The service gets the download address from the server's answer, which does not follow
        // the raised version.
        assertEquals("http://mall.example/download/gmall-5.0.9.apk", service.getStringExtra("com.service.extra.url"));
    }

    // ------------------------------------------------------------------ job 4: home page of a store

    @Test
    public void theHomePageShowsTheStoresDataAndTheChosenStoreReloadsIt() throws Exception {
        MainActivity main = startMain();
        // Moves four seconds on so the splash is gone before the home page is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));   // past the splash
        View home = shownIn(main).getView();
        TextView company = home.findViewById(R.id.tvCompany);
        // the store nearest to the device's location (with no fix, no name and the server's first
        // store), and goods the catalogue sells there
        assertTrue(settle(() -> texts(home).contains("¥")));
        // An empty store name means no store was chosen, and storeNo(null) then gives the first
        // store of the first city.
        String shownNo = company.getText().length() == 0 ? storeNo(null) : storeNo(company.getText().toString());
        // Passes as soon as any one good of that store appears on the page.
        assertTrue(settle(() -> {
            String shown = texts(home);
            for (String name : goodsOfStore(shownNo)) {
                if (shown.contains(name)) {
                    return true;
                }
            }
            return false;
        }));
        // tapping one of those goods on the goods floor opens its detail
        nextStarted();
        // The search is limited to the goods floor, so a match elsewhere on the page is never the
        // one tapped.
        View floor = home.findViewById(R.id.id_stickynavlayout_viewpager);
        String goodsName = null;
        for (String name : goodsOfStore(shownNo)) {
            if (texts(floor).contains(name)) {
                goodsName = name;
                break;
            }
        }
        // The name's text view may not take clicks itself, so the click goes to its nearest
        // clickable ancestor.
        View goods = clickableAround(findText(floor, goodsName));
        goods.performClick();
        Intent detail = nextStarted();
        assertEquals("com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity", detail.getComponent().getClassName());
        // The detail screen receives the catalogue id of the good that was tapped.
        assertEquals(goodsId(goodsName), detail.getStringExtra("goodsId"));
        // the search bar opens the hot-search page of the store
        home.findViewById(R.id.rl_search_layout).performClick();
        Intent search = nextStarted();
        assertEquals(TestActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.getStringExtra("url").startsWith("https://go.shop.example/goods/hot-search-v3?company_no="));

        // the store name opens the store list; its answer reloads the page for that store
        company.performClick();
        Intent list = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals("com.zendavex.gmall.home_module.activity.HomeStoreListActivity", list.getComponent().getClassName());
        // Picks a store other than the one shown: 2001, or 1002 when 2001 is shown, each paired
        // with the name the test gives it.
        String otherNo = "2001".equals(shownNo) ? "1002" : "2001";
        String otherName = "2001".equals(shownNo) ? "河西店" : "观前店";
        StoreCity.Company chosen = new Gson().fromJson(
                "{\"company_no\":\"" + otherNo + "\",\"company_name\":\"" + otherName + "\"}", StoreCity.Company.class);
        // Log size before the result, so only requests made afterwards are searched.
        int before = TestServer.server().requests.size();
        // The store list's answer is delivered by hand, with the chosen company as an extra.
        shadowOf(main).receiveResult(list, Activity.RESULT_OK, new Intent().putExtra("company", chosen));
        assertTrue(settle(() -> otherName.equals(company.getText().toString())));
        assertTrue(settle(() -> {
            synchronized (TestServer.server().requests) {
                for (mallserver.MallServer.Req r : TestServer.server().requests.subList(before, TestServer.server().requests.size())) {
                    if (r.path.endsWith("/index_v7") && otherNo.equals(r.p("company_no"))) {
                        return true;
                    }
                }
            }
            return false;
        }));
    }

    /** The catalogue's number of the store with this name (null: the first store), or "". */
    private static String storeNo(String name) {
        // Walks cities and then stores in catalogue order; null matches the very first store, and
        // an empty string comes back when no store has the name.
        for (com.google.gson.JsonElement city : TestServer.server().catalogue().root.getAsJsonArray("cities")) {
            for (com.google.gson.JsonElement store : city.getAsJsonObject().getAsJsonArray("stores")) {
                if (name == null || store.getAsJsonObject().get("company_name").getAsString().equals(name)) {
                    return store.getAsJsonObject().get("company_no").getAsString();
                }
            }
        }
        return "";
    }

    /**
     * Depth first, returns the first text view whose text equals the given one, or null if there
     * is none.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view itself or the nearest ancestor that takes clicks. */
    private static View clickableAround(View view) {
        // Stops at the first view that has a click listener, or at the top of the tree when none
        // has one.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * Catalogue id of the first good with this name, or null when there is none.
     */
    private static String goodsId(String name) {
        for (com.google.gson.JsonElement g : TestServer.server().catalogue().root.getAsJsonArray("goods")) {
            if (g.getAsJsonObject().get("name").getAsString().equals(name)) {
                return g.getAsJsonObject().get("id").getAsString();
            }
        }
        return null;
    }

    /** The names of the catalogue's goods sold in the store. */
    private static List<String> goodsOfStore(String companyNo) {
        List<String> names = new java.util.ArrayList<>();
        for (com.google.gson.JsonElement g : TestServer.server().catalogue().root.getAsJsonArray("goods")) {
            // A good is listed when an entry of its companys array equals the store number; if a
            // number repeats in that array, the good is added again.
            for (com.google.gson.JsonElement no : g.getAsJsonObject().getAsJsonArray("companys")) {
                if (no.getAsString().equals(companyNo)) {
                    names.add(g.getAsJsonObject().get("name").getAsString());
                }
            }
        }
        return names;
    }

    // ------------------------------------------------------------------ job 5: the web shell

    @Test
    public void theWebShellIsHandedTheUrlAndItsBackAndTitleBehave() throws Exception {
        // A bare activity hosts the two navigation helpers.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewUtils.goToIntent(host, "http://go.shop.example/goods/detail?goods_id=50001");
        // WebViewUtils starts the shell with a plain start, so its intent lands in the
        // application's queue.
        Intent byRouter = nextStarted();
        assertEquals(TestActivity.class.getName(), byRouter.getComponent().getClassName());
        ConstantUtil.goToIntent(host, "http://go.shop.example/user/wallet/wallet");
        // ConstantUtil starts the shell for a result, so its intent is read from the host's result
        // queue.
        Intent byUtil = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(TestActivity.class.getName(), byUtil.getComponent().getClassName());

        TestActivity web = Robolectric.buildActivity(TestActivity.class, byRouter).setup().get();
        WebView view = web.findViewById(R.id.web_view_for_open);
        // Each shell loads exactly the address its intent carries.
        assertEquals("http://go.shop.example/goods/detail?goods_id=50001", shadowOf(view).getLastLoadedUrl());
        TestActivity wallet = Robolectric.buildActivity(TestActivity.class, byUtil).setup().get();
        assertEquals("http://go.shop.example/user/wallet/wallet",
                shadowOf((WebView) wallet.findViewById(R.id.web_view_for_open)).getLastLoadedUrl());

        // the page's title shows, except a bare address of the mall, which shows the app's name
        TextView title = web.findViewById(R.id.title);
        // Titles are fed straight to the shell's chrome client, with no page being loaded.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "青禾草本保湿面霜");
        assertEquals("青禾草本保湿面霜", title.getText().toString());
        // An address of the mall arriving as the title shows the app's name instead.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "go.shop.example/goods/detail");
        assertEquals("优品购", title.getText().toString());

        // back closes the shell; after a payment it returns to the main screen instead
        web.findViewById(R.id.ll_back).performClick();
        assertTrue(web.isFinishing());
        // isPay set to true changes what the back button does.
        TestActivity paid = Robolectric.buildActivity(TestActivity.class,
                new Intent(app(), TestActivity.class).putExtra("url", "http://go.shop.example/pay/result")
                        .putExtra("isPay", true)).setup().get();
        paid.findViewById(R.id.ll_back).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(paid).getNextStartedActivity().getComponent().getClassName());
        // The paid shell opens the main screen and does not finish.
        assertFalse(paid.isFinishing());
    }
}

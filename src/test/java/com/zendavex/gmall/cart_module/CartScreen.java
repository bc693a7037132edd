package com.zendavex.gmall.cart_module;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zendavex.gmall.base_module.router.RouterPathDef;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.cart_module.activity.CartActivity;
import com.zendavex.gmall.cart_module.fragment.CartFragment;
import com.zendavex.gmall.testsupport.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import mallserver.MallState;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps of the cart tests: a logged-in account with a cart of several goods in two shop
 * modules (seeded in the server stand-in), the cart screen as GoodsDetailActivity's cart button
 * opens it, and lookups of the screen's views.
 */
final class CartScreen {
    private static int nextMobile = 1;
    private static MallState.Session session;
    /** The controller of the cart screen last opened (to pause and resume it). */
    static ActivityController<CartActivity> controller;

    private CartScreen() {
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A new account, logged in the way ReceivedCookiesInterceptor leaves it (session cookie and
     * HasLogin), with the cart:
     * 青禾 (自营): 50001/500011 x1 168.00 and 50002/500021 x1 259.00 (promotion 801, 满300减50),
     * 50004/500041 x1 139.00, 50004/500042 x1 (sold out: invalid);
     * 北岸 (海外购): 50005/500052 x1 899.00 (promotion 802, 任选2件9折), 50008/500081 x2 399.00.
     */
    static MallState.Account loggedInWithCart() {
        MallState.Account a = loggedIn();
        line(a, "50001", "500011", 1);
        line(a, "50002", "500021", 1);
        line(a, "50004", "500041", 1);
        line(a, "50004", "500042", 1);
        line(a, "50005", "500052", 1);
        line(a, "50008", "500081", 2);
        return a;
    }

    static MallState.Account loggedIn() {
        MallState.Account a = TestServer.state().createAccount(String.format("1390000%04d", nextMobile++));
        // One session for every test of the JVM: clients built once (e.g. CouponApi's static
        // service) keep the first test's cookie interceptor, so each test's account takes it over.
        if (session == null) {
            session = TestServer.state().newSession();
        }
        session.account = a;
        SPUtil.setStringContentPreferences(app(), "Cookie", "GEIPSID=" + session.id);
        SPUtil.setBooleanContentPreference(app(), "HasLogin", true);
        return a;
    }

    static void line(MallState.Account a, String goodsId, String specId, int qty) {
        synchronized (TestServer.state()) {
            a.cart.put(goodsId + ":" + specId, new MallState.CartLine(goodsId, specId, qty));
        }
    }

    static CartActivity open() throws Exception {
        controller = Robolectric.buildActivity(CartActivity.class).setup();
        CartActivity activity = controller.get();
        settleUntil(() -> !((SwipeRefreshLayout) view(activity, R.id.srl)).isRefreshing() && total(activity).length() > 0);
        return activity;
    }

    static CartFragment fragment(FragmentActivity activity) {
        return (CartFragment) activity.getSupportFragmentManager().findFragmentById(R.id.flContent);
    }

    static String total(FragmentActivity activity) {
        return text(activity, R.id.tvTotalPrice);
    }

    @SuppressWarnings("unchecked")
    static <T extends View> T view(FragmentActivity activity, int id) {
        return (T) fragment(activity).getView().findViewById(id);
    }

    static String text(FragmentActivity activity, int id) {
        return ((TextView) view(activity, id)).getText().toString();
    }

    /** Lets the main looper run while answers arrive, until the condition holds (at most ~5 s). */
    static void settleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run for a while (answers that should not change anything). */
    static void settle(long millis) throws Exception {
        for (long t = 0; t < millis; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<View> views(View root, int id) {
        List<View> out = new ArrayList<>();
        collect(root, id, out);
        return out;
    }

    private static void collect(View v, int id, List<View> out) {
        if (v.getId() == id && v.isShown()) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), id, out);
            }
        }
    }

    static List<String> texts(View root, int id) {
        List<String> out = new ArrayList<>();
        for (View v : views(root, id)) {
            out.add(((TextView) v).getText().toString());
        }
        return out;
    }

    /** The goods row (item_cart_goods) whose name contains the text. */
    static View row(FragmentActivity activity, String name) {
        for (View v : views(fragment(activity).getView(), R.id.tvName)) {
            if (((TextView) v).getText().toString().contains(name)) {
                View p = v;
                while (p.getId() != R.id.swipeLayout) {
                    p = (View) p.getParent();
                }
                return p;
            }
        }
        throw new AssertionError("no cart row " + name);
    }

    /**
     * Test stand-in for a screen of another area that may not be declared yet: it carries only the
     * router path, so ARouter's manifest scan finds a target for it (the web shell). Where the real
     * screen is declared, it is the target and this one stays unused.
     */
    @Route(path = RouterPathDef.PATH_WEBVIEW)
    public static class WebShellProbe extends Activity {
    }

    static void routeIfMissing(Class<? extends Activity> probe) throws Exception {
        String path = probe.getAnnotation(Route.class).path();
        PackageInfo info = app().getPackageManager().getPackageInfo(app().getPackageName(), PackageManager.GET_ACTIVITIES);
        for (ActivityInfo ai : info.activities) {
            Route route = Class.forName(ai.name).getAnnotation(Route.class);
            if (route != null && route.path().equals(path)) {
                return;
            }
        }
        ActivityInfo ai = new ActivityInfo();
        ai.name = probe.getName();
        ai.packageName = app().getPackageName();
        shadowOf(app().getPackageManager()).addOrUpdateActivity(ai);
    }

    /** The router path of the screen the intent starts. */
    static String routeOf(Intent intent) throws Exception {
        Route route = Class.forName(intent.getComponent().getClassName()).getAnnotation(Route.class);
        return route == null ? null : route.path();
    }

    static void click(View row, int id) {
        row.findViewById(id).performClick();
    }
}

package com.zendavex.gmall.goods_detail_module;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.goods_detail_module.activity.GoodsDetailActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallState;

/** Shared steps of the goods-detail tests: log in, open the screen the app's way, wait, read texts. */
final class GoodsDetailSupport {

    private GoodsDetailSupport() {
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /**
     * Destroys the activities a test opened, so they leave EventBus (static, shared by the tests
     * of one class) as the app's onDestroy does. Call from @After.
     */
    static void closeAll() {
        for (ActivityController<?> c : opened) {
            try {
                c.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished or destroyed by the test
            }
        }
        opened.clear();
        logOut();
    }

    /** Lets the main looper run while answers arrive, until the condition holds or ~8 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        if (TestServer.waitFor(condition, 160)) {
            return true;
        }
        shadowOf(Looper.getMainLooper()).idle();
        return condition.getAsBoolean();
    }

    /** Idles the looper for a while (answers that should change nothing). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A user logged in the way the app keeps it: a server session whose GEIPSID cookie the app
     * stores under "Cookie" (ReceivedCookiesInterceptor) and the "HasLogin" flag. The session is
     * TestServer's one for the JVM (see jvmSession); sessions other tests made are handed to this
     * user too, for clients built under their applications.
     */
    static MallState.Account logIn(String mobile) {
        MallState.Account account = TestServer.account(mobile);
        if (account == null) {
            account = TestServer.addAccount(mobile, "pass1234", "测试用户", "1001");
        }
        MallState.Session session = TestServer.jvmSession();
        synchronized (TestServer.state()) {
            for (MallState.Session s : TestServer.state().sessions.values()) {
                s.account = account;
            }
        }
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtil.setStringContentPreferences(ctx, "Cookie", "GEIPSID=" + session.id + "; Path=/");
        SPUtil.setBooleanContentPreference(ctx, "HasLogin", true);
        return account;
    }

    /** Logged out: no user on the server's sessions, "HasLogin" false (the cookie stays, as above). */
    static void logOut() {
        synchronized (TestServer.state()) {
            for (MallState.Session s : TestServer.state().sessions.values()) {
                s.account = null;
            }
        }
        Context ctx = RuntimeEnvironment.getApplication();
        SPUtil.setStringContentPreferences(ctx, "Cookie", "GEIPSID=" + TestServer.jvmSession().id + "; Path=/");
        SPUtil.setBooleanContentPreference(ctx, "HasLogin", false);
    }

    /** GoodsDetailActivity as startMe(ctx, goodsId[, specId]) opens it. */
    static ActivityController<GoodsDetailActivity> open(String goodsId, String specId) {
        Context ctx = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(ctx, GoodsDetailActivity.class);
        intent.putExtra("goodsId", goodsId);
        if (specId != null) {
            intent.putExtra("goodsSpecId", specId);
        }
        return launch(GoodsDetailActivity.class, intent);
    }

    /**
     * Starts the activity the way a device orders it: the window's first traversal (which makes
     * the ViewPager's pages) runs before any answer that arrives meanwhile. A device gets this
     * from the traversal's sync barrier; here a barrier holds the main queue's ordinary messages
     * (Retrofit's callbacks) until the started window has been measured and laid out.
     */
    static <T extends Activity> ActivityController<T> launch(Class<T> cls, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(cls, intent);
        opened.add(c);
        android.os.MessageQueue queue = Looper.getMainLooper().getQueue();
        int token;
        try {
            token = (int) android.os.MessageQueue.class.getMethod("postSyncBarrier").invoke(queue);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        try {
            c.setup();
            View decor = c.get().getWindow().getDecorView();
            decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, 1080, 1920);
        } finally {
            try {
                android.os.MessageQueue.class.getMethod("removeSyncBarrier", int.class).invoke(queue, token);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return c;
    }

    /** Taps the page a RollPagerView shows (the ViewPager child at the pager's scroll position). */
    static void clickShownPage(com.jude.rollviewpager.RollPagerView roll) {
        androidx.viewpager.widget.ViewPager pager = roll.getViewPager();
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getScrollX()) {
                page.performClick();
                return;
            }
        }
        throw new AssertionError("no page shown");
    }

    /** The last activity the app started from the given one. */
    static Intent started(Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    static <T extends View> T view(Activity a, int id) {
        return a.findViewById(id);
    }

    static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** The texts of every visible TextView under root, in order. */
    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(String.valueOf(((TextView) v).getText()));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

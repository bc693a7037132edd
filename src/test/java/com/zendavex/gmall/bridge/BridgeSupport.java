package com.zendavex.gmall.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.testsupport.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import mallserver.MallState;

import static org.robolectric.Shadows.shadowOf;

/** The web shell as a page sees it: the shell opened on a URL, its "gejsbridge" object, and the
 *  JavaScript the app sends back to the page through the web view. */
final class BridgeSupport {

    static final String PAGE = "http://go.shop.example/user/order_list?order_id=70001&order_no=GM20201201001";

    final ActivityController<TestActivity> controller;
    final TestActivity activity;
    final WebView webView;
    final Object bridge;

    private BridgeSupport(ActivityController<TestActivity> controller) {
        this.controller = controller;
        this.activity = controller.get();
        this.webView = activity.findViewById(R.id.web_view_for_open);
        this.bridge = shadowOf(webView).getJavascriptInterface("gejsbridge");
    }

    /** The web shell started on url as ConstantUtil.goToIntent starts it. */
    static BridgeSupport open(String url) {
        Intent intent = new Intent(app(), TestActivity.class).putExtra("url", url);
        return new BridgeSupport(Robolectric.buildActivity(TestActivity.class, intent).setup());
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Calls the bridge method as the page's script does (all arguments are strings). */
    Object call(String method, String... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = bridge.getClass().getMethod(method, types);
        Object result = m.invoke(bridge, (Object[]) args);
        idle();
        return result;
    }

    /** The last URL (page or "javascript:" call) the app gave the web view. */
    String lastJs() {
        return shadowOf(webView).getLastLoadedUrl();
    }

    Intent nextStarted() {
        return shadowOf(activity).getNextStartedActivity();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the main looper run while answers arrive, until the condition holds or ~6 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        return TestServer.waitFor(condition);
    }

    /** A new account logged in as the password log-in does it (session cookie kept by the app). */
    static MallState.Account logIn(String mobile) throws Exception {
        MallState.Account a = TestServer.logIn(mobile, "小明");
        SPUtil.setBooleanContentPreference(app(), "HasLogin", true);
        return a;
    }

    /** What a page of the mall gets from its server in the account's session. */
    static String fetch(String url, MallState.Account account) throws Exception {
        String session = null;
        synchronized (TestServer.state()) {
            for (MallState.Session s : TestServer.state().sessions.values()) {
                if (s.account == account) {
                    session = s.id;
                }
            }
        }
        // a client of its own: no cookie store of the app's
        okhttp3.Request request = new okhttp3.Request.Builder().url(url)
                .header("Cookie", MallServer.SESSION_COOKIE + "=" + session).build();
        try (okhttp3.Response response = new okhttp3.OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }

    /** The result an activity started for a result hands back to the web shell. */
    void answer(Intent started, int resultCode, Intent data) {
        shadowOf(activity).receiveResult(started, resultCode, data);
        idle();
    }

    static Class<?> classOf(Intent intent) throws ClassNotFoundException {
        return Class.forName(intent.getComponent().getClassName());
    }

    static boolean finished(Activity a) {
        return a.isFinishing();
    }
}

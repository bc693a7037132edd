package com.zendavex.gmall.home_module;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.testsupport.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import mallserver.MallState;

import static org.robolectric.Shadows.shadowOf;

/** What the home module's tests share: waiting for answers, the server's request log, logging in. */
final class HomeTests {

    private HomeTests() {
    }

    /** Runs the main looper until done holds or about 5 s pass. */
    static boolean settle(BooleanSupplier done) throws InterruptedException {
        TestServer.settle(done);
        shadowOf(Looper.getMainLooper()).idle();
        return done.getAsBoolean();
    }

    /** Runs the main looper for about ms milliseconds (time for answers that should not come). */
    static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The requests the server got for a path (ending), oldest first. */
    static List<MallServer.Req> requests(String pathEnd) {
        List<MallServer.Req> out = new ArrayList<>();
        synchronized (TestServer.server().requests) {
            for (MallServer.Req r : TestServer.server().requests) {
                if (r.path.endsWith(pathEnd)) {
                    out.add(r);
                }
            }
        }
        return out;
    }

    static MallServer.Req lastRequest(String pathEnd) {
        List<MallServer.Req> all = requests(pathEnd);
        return all.isEmpty() ? null : all.get(all.size() - 1);
    }

    /** The next activity the application (or the given activity) was asked to start, or null. */
    static Intent nextStarted(Activity from) {
        Intent i = shadowOf(from).getNextStartedActivity();
        return i != null ? i : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Logs the app in as a new account the way the server sees it: the session whose cookie the
     * app keeps (a new one if it keeps none) gets the account, and the app's HasLogin is set.
     */
    static MallState.Account logIn(android.content.Context context, String mobile) {
        String id = sessionId(SPUtil.getStringContentPreferences(context, "Cookie"));
        MallState.Account account = TestServer.addAccount(mobile, "pw123456", "会员" + mobile.substring(7), "1001");
        MallState.Session session = id == null ? null : TestServer.state().session(id);
        if (session == null) {
            session = TestServer.state().newSession();
            SPUtil.setStringContentPreferences(context, "Cookie", MallServer.SESSION_COOKIE + "=" + session.id);
        }
        session.account = account;
        SPUtil.setBooleanContentPreference(context, "HasLogin", true);
        return account;
    }

    private static String sessionId(String cookie) {
        if (cookie == null) {
            return null;
        }
        for (String part : cookie.split(";")) {
            String p = part.trim();
            if (p.startsWith(MallServer.SESSION_COOKIE + "=")) {
                return p.substring(MallServer.SESSION_COOKIE.length() + 1);
            }
        }
        return null;
    }

    static boolean targets(Intent i, Class<?> cls) {
        ComponentName c = i == null ? null : i.getComponent();
        return c != null && c.getClassName().equals(cls.getName());
    }
}

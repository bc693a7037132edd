package com.zendavex.gmall.testsupport;

import android.os.Looper;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.module.api.LoginRegApi;

import java.util.function.BooleanSupplier;

import mallserver.MallServer;
import mallserver.MallState;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the mall's server stand-in (stubs/server, {@link MallServer}) once per JVM on a free port
 * and points the JVM's HTTP proxy setting at it, so the app's own host names (go.shop.example,
 * api.shop.example:8888, api.mall.example:8888, mall.example, ...) reach it unchanged.
 * Call {@link #start()} (or any other method) before the app makes its first request.
 */
public final class TestServer {
    private static MallServer server;

    private TestServer() {
    }

    /** Starts the server if needed, sets http.proxyHost/http.proxyPort, and returns the port. */
    public static synchronized int start() {
        if (server == null) {
            MallServer s = new MallServer();
            int port;
            try {
                port = s.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("mall server stand-in did not start", e);
            }
            server = s;
            Runtime.getRuntime().addShutdownHook(new Thread(s::stop, "mall-server-stop"));
        }
        // Set on every call: a test class in another Robolectric sandbox (other SDK or graphics mode)
        // loads this class anew, starts its own server and points the JVM-wide setting at it; the
        // next class of this sandbox takes it back to the server whose state it reads.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        // The default list holds localhost|127.*|[::1]; an empty one sends every http host through the proxy.
        System.setProperty("http.nonProxyHosts", "");
        return server.port();
    }

    /** The running server (started on first use). */
    public static MallServer server() {
        start();
        return server;
    }

    public static int port() {
        return start();
    }

    /** The server's state: accounts, sessions, SMS codes, WeChat bindings. */
    public static MallState state() {
        return server().state();
    }

    /** The last SMS code "sent" to mobile and not used yet, or null. */
    public static String lastSmsCode(String mobile) {
        return server().lastSmsCode(mobile);
    }

    /** The account of mobile, or null. */
    public static MallState.Account account(String mobile) {
        return server().account(mobile);
    }

    /** Seeds an account with a password and a completed profile. */
    public static MallState.Account addAccount(String mobile, String password, String nickname, String companyNo) {
        return server().addAccount(mobile, password, nickname, companyNo);
    }

    /** A new account with password secret1 (store 1001), logged in through the app's client as the
     *  password log-in does it: the client's cookie interceptor keeps the session. */
    public static MallState.Account logIn(String mobile, String nickname) throws Exception {
        MallState.Account a = addAccount(mobile, "secret1", nickname, "1001");
        assertEquals(1000, JYGClient.getInstance().create(LoginRegApi.class)
                .doLoginWithPwd(mobile, "secret1", "").execute().body().getCode());
        return a;
    }

    /** Binds a WeChat unionid to the account of mobile (the account is made if new). */
    public static void bindWeChat(String unionId, String mobile) {
        server().bindWeChat(unionId, mobile);
    }

    private static MallState.Session jvmSession;

    /**
     * One server session for every test of the JVM. Clients the app builds once per JVM (e.g.
     * CouponApi's static Retrofit service) keep the cookie interceptor of the application they
     * were built under, so they send that test's GEIPSID for ever; if every test logs in by
     * giving this one session its account (and logs out by taking it away), those clients always
     * act for the current test's user.
     */
    public static synchronized MallState.Session jvmSession() {
        if (jvmSession == null) {
            jvmSession = state().newSession();
        } else if (state().session(jvmSession.id) == null) {
            // dropped by a reset or a log-out: it comes back under the same id, logged out, so
            // the cookie those clients keep still names it
            jvmSession.account = null;
            synchronized (state()) {
                state().sessions.put(jvmSession.id, jvmSession);
            }
        }
        return jvmSession;
    }

    /** Forgets all state (accounts, sessions, codes, bindings); the server keeps running. */
    public static void reset() {
        server().reset();
    }

    /** Lets the main looper run while answers arrive, until the condition holds or ~6 s pass. */
    public static boolean waitFor(BooleanSupplier condition) {
        return waitFor(condition, 120);
    }

    /** As waitFor, for at most steps rounds of 50 ms looper time and 50 ms of waiting. */
    public static boolean waitFor(BooleanSupplier condition, int steps) {
        for (int i = 0; i < steps; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
        return condition.getAsBoolean();
    }

    /** Runs the main looper (without moving its clock) until done holds or about 5 s pass. */
    public static boolean settle(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        return done.getAsBoolean();
    }
}

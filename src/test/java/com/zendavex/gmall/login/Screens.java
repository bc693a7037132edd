package com.zendavex.gmall.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.login.widgets.LoginContractWidget;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

/** What the log-in tests do on a screen: type, tick the contract, tap, wait for the server's answer. */
final class Screens {
    private Screens() {
    }

    /** Runs the main looper until the condition holds or ~5 s pass; returns the condition. */
    static boolean settle(BooleanSupplier until) {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (until.getAsBoolean() || System.currentTimeMillis() > end) {
                return until.getAsBoolean();
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Taps the view and waits until a new toast shows (or ~5 s pass); returns its text. */
    static String tapForToast(View v) {
        ShadowToast.reset();
        v.performClick();
        settle(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    static String tapForToast(Activity a, int id) {
        return tapForToast(a.findViewById(id));
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void agreeContract(Activity a) {
        LoginContractWidget w = a.findViewById(com.zendavex.gmall.R.id.loginContractView);
        w.findViewById(com.zendavex.gmall.R.id.ivCheckBox).performClick();
    }

    static String text(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id)).getText().toString();
    }

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static boolean hasLogin() {
        return SPUtil.getBooleanContextPreference(app(), "HasLogin");
    }

    static String pref(String key) {
        return SPUtil.getStringContentPreferences(app(), key);
    }

    static String str(int resId) {
        return app().getString(resId);
    }
}

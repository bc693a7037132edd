package com.zendavex.gmall.personal;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.testsupport.TestServer;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import mallserver.MallState;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the personal-centre, address, order and message tests. */
final class PersonalSupport {

    private PersonalSupport() {
    }

    /** Lets the main looper run while answers arrive, until the condition holds or ~6 s pass. */
    static boolean waitFor(BooleanSupplier condition) {
        return TestServer.waitFor(condition);
    }

    /** A new account with a password, logged in as the password log-in does it (session cookie
     *  kept by the app's interceptor, HasLogin and my_phone_num set as the log-in screen sets them). */
    static MallState.Account logIn(String mobile) throws Exception {
        MallState.Account a = TestServer.logIn(mobile, "小明");
        SPUtil.setBooleanContentPreference(RuntimeEnvironment.getApplication(), "HasLogin", true);
        SPUtil.setStringContentPreferences(RuntimeEnvironment.getApplication(), "my_phone_num", mobile);
        return a;
    }

    /** Lays the activity's window out at phone size, so lists bind their rows. */
    static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row views the list shows now. */
    static List<View> rows(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, Math.max(list.getMeasuredHeight(), 1920));
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Every text shown under the view, in order. */
    static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }
}

package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.joker.api.c.c_2;


/**
 * Stand-in for Permissions4M's entry point.
 * b_2.a(activity).a(permissions).a(requestCodes).n() asks for each permission with the request
 * code at the same index: a permission the platform already grants is reported at once through
 * the activity's proxy (granted); otherwise the platform is asked (ActivityCompat.requestPermissions)
 * and the activity passes the answer on with b_2.a(activity, requestCode, grantResults) from its
 * onRequestPermissionsResult, which reports granted or denied. When the platform says a reason
 * should be shown, the proxy's rationale is reported first (or, if customRationale answers true,
 * the activity takes over and nothing is asked).
 * The proxy is the class named "&lt;activity class name&gt;$$PermissionsProxy".
 */
public class b_2 {

    private static final String TAG = "Permissions4M";

    private final Activity activity;
    private String[] permissions = new String[0];
    private int[] requestCodes = new int[0];

    private b_2(Activity activity) {
        this.activity = activity;
    }

    /** Starts a request for the given activity. */
    public static b_2 a(Activity activity) {
        return new b_2(activity);
    }

    /** The permissions to ask for. */
    public b_2 a(String[] permissions) {
        this.permissions = permissions != null ? permissions : new String[0];
        return this;
    }

    /** The request codes, one per permission. */
    public b_2 a(int[] requestCodes) {
        this.requestCodes = requestCodes != null ? requestCodes : new int[0];
        return this;
    }

    /** Sends the request. */
    public void n() {
        int count = Math.min(permissions.length, requestCodes.length);
        for (int i = 0; i < count; i++) {
            request(activity, permissions[i], requestCodes[i]);
        }
    }

    /** Asks for one permission under one request code (the proxies' synchronous request). */
    public static void a(Activity activity, String permission, int requestCode) {
        // The generated proxies pass the text "null" when nothing is to be asked.
        if (TextUtils.isEmpty(permission) || "null".equals(permission)) {
            return;
        }
        request(activity, permission, requestCode);
    }

    /** Passes on the platform's answer; call from Activity.onRequestPermissionsResult. */
    public static void a(Activity activity, int requestCode, int[] grantResults) {
        c_2.a_2<Activity> proxy = proxyOf(activity);
        if (proxy == null) {
            return;
        }
        if (isAllGranted(grantResults)) {
            proxy.granted(activity, requestCode);
        } else {
            proxy.denied(activity, requestCode);
        }
    }

    private static void request(Activity activity, String permission, int requestCode) {
        if (activity == null) {
            return;
        }
        c_2.a_2<Activity> proxy = proxyOf(activity);
        if (ContextCompat.checkSelfPermission(activity, permission)
                == PackageManager.PERMISSION_GRANTED) {
            if (proxy != null) {
                proxy.granted(activity, requestCode);
            }
            return;
        }
        if (proxy != null
                && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            if (proxy.customRationale(activity, requestCode)) {
                return;
            }
            proxy.rationale(activity, requestCode);
        }
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    private static boolean isAllGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @SuppressWarnings("unchecked")
    private static c_2.a_2<Activity> proxyOf(Activity activity) {
        if (activity == null) {
            return null;
        }
        String name = activity.getClass().getName() + "$$PermissionsProxy";
        try {
            Class<?> cls = Class.forName(name, true, activity.getClass().getClassLoader());
            return (c_2.a_2<Activity>) cls.newInstance();
        } catch (Exception e) {
            Log.w(TAG, "no permissions proxy " + name + ": " + e);
            return null;
        }
    }
}

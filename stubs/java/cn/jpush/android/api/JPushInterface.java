package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

/**
 * Stand-in for the JPush SDK's JPushInterface: a plain push client with no push server.
 * The registration id is made once per installation and kept in SharedPreferences, so it stays the
 * same across launches. Notifications reach the app as broadcasts to its JPushMessageReceiver
 * (see cn.jpush.android.service.JPushMessageReceiver for the actions and extras).
 */
public class JPushInterface {

    private static final String TAG = "JPush";
    private static final String PREFS = "jpush_standin";
    private static final String KEY_REGISTRATION_ID = "registration_id";

    private static volatile boolean debug;

    public static void setDebugMode(boolean enable) {
        debug = enable;
    }

    public static void init(Context context) {
        if (context == null) {
            return;
        }
        String id = getRegistrationID(context);
        if (debug) {
            Log.d(TAG, "init, registration id " + id);
        }
    }

    /** The installation's registration id ("" when there is no context). */
    public static synchronized String getRegistrationID(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = sp.getString(KEY_REGISTRATION_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 18);
            sp.edit().putString(KEY_REGISTRATION_ID, id).commit();
        }
        return id;
    }
}

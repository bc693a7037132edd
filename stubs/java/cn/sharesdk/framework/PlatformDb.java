package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's PlatformDb: what a platform keeps about the signed-in account (user id,
 * name, token, and other values such as WeChat's unionid). Kept in SharedPreferences when MobSDK
 * was given a context, else in memory.
 */
public class PlatformDb {

    private final SharedPreferences prefs;
    private final Map<String, String> memory = new HashMap<>();

    PlatformDb(Context context, String platformName) {
        prefs = context != null
                ? context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE)
                : null;
    }

    public String get(String key) {
        if (prefs != null) {
            return prefs.getString(key, null);
        }
        synchronized (memory) {
            return memory.get(key);
        }
    }

    public void put(String key, String value) {
        if (prefs != null) {
            prefs.edit().putString(key, value).commit();
            return;
        }
        synchronized (memory) {
            memory.put(key, value);
        }
    }

    public String getUserId() {
        return get("userID");
    }

    public String getUserName() {
        return get("nickname");
    }

    public String getToken() {
        return get("token");
    }

    /** Forgets the signed-in account. */
    void removeAccount() {
        if (prefs != null) {
            prefs.edit().clear().commit();
            return;
        }
        synchronized (memory) {
            memory.clear();
        }
    }
}

/*
 * Reads, sets and clears WebView cookies through CookieManager. On API 22 and up, each change is
 * persisted with flush. On older releases, the same CookieManager calls run between
 * CookieSyncManager startSync and stopSync, followed by sync.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

public class CookieUtil {

    /**
     * 清除Cookies
     */
    public static void clearCookies(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // With a null callback, nothing is notified when removal completes.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.removeAllCookie();
            cookieManager.removeSessionCookie();
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }

    /**
     * 获取指定url的cookie
     * @param url
     * @return
     */
    public static String getCookie(Context context, String url){
        String cookie;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Returns null when the url has no cookies.
            cookie = CookieManager.getInstance().getCookie(url);
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            cookie = CookieManager.getInstance().getCookie(url);
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
        return cookie;
    }

    public static void replaceCookies(Context context, String url, String newCookie) {
        // Null or empty newCookie returns before the store is touched.
        if(TextUtils.isEmpty(newCookie) || newCookie.equals(""))
            return;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // Stores this one cookie string for url and leaves the url's other cookies in place.
            CookieManager.getInstance().setCookie(url, newCookie);
            CookieManager.getInstance().flush();
        } else {
            CookieSyncManager cookieSyncMngr = CookieSyncManager.createInstance(context);
            cookieSyncMngr.startSync();
            CookieManager.getInstance().setCookie(url, newCookie);
            cookieSyncMngr.stopSync();
            cookieSyncMngr.sync();
        }
    }
}

package com.analysys;

import android.content.Context;
import android.util.Log;
import android.webkit.WebView;

import java.util.Map;

/**
 * Stand-in for the Analysys (易观方舟) SDK's AnalysysAgent: user-behaviour analytics with no
 * analytics server. Events, page views, profile and identity calls are written to the log (tag
 * "Analysys") and sent nowhere. The web-view hooks take over no URL.
 */
public class AnalysysAgent {

    private static final String TAG = "Analysys";

    private static volatile String sAlias;

    public static void init(Context context, AnalysysConfig config) {
        log("init " + (config != null ? config.getAppKey() : null));
    }

    public static void setDebugMode(Context context, int debugMode) {
        log("debug mode " + debugMode);
    }

    public static void setUploadURL(Context context, String url) {
        log("upload url " + url + " (nothing is uploaded)");
    }

    public static void track(Context context, String eventName, Map<String, Object> properties) {
        log("track " + eventName + " " + properties);
    }

    public static void pageView(Context context, String pageName, Map<String, Object> properties) {
        log("pageView " + pageName + " " + properties);
    }

    public static void profileSet(Context context, Map<String, Object> properties) {
        log("profileSet " + properties);
    }

    public static void alias(Context context, String aliasId) {
        sAlias = aliasId;
        log("alias " + aliasId);
    }

    public static void setPushID(Context context, String provider, String pushId) {
        log("setPushID " + provider + " " + pushId);
    }

    /** Hands a web view URL to the SDK; the stand-in takes none over (answers false). */
    public static boolean interceptUrl(Context context, String url, WebView webView) {
        return false;
    }

    public static void setHybridModel(Context context, WebView webView) {
    }

    public static void resetHybridModel(Context context, WebView webView) {
    }

    private static void log(String message) {
        Log.d(TAG, message + (sAlias != null ? " (user " + sAlias + ")" : ""));
    }
}

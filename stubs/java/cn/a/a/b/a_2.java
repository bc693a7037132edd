package cn.a.a.b;

import android.app.Activity;
import android.util.Log;
import android.webkit.WebView;

/**
 * Stand-in for the Minsheng Bank web-view SDK's singleton: a().a(activity, webView) would attach
 * the bank's payment bridge to the page. There is no bank here: the web view is left as it is,
 * and nothing is paid.
 */
public class a_2 {

    private static final a_2 INSTANCE = new a_2();

    private a_2() {
    }

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(Activity activity, WebView webView) {
        Log.w("MsBank", "no Minsheng Bank payment bridge available");
    }
}

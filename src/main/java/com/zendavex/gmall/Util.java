/*
 * Sends a one-off HTTP GET that carries the shop site's cookie, either on the calling thread or on
 * a new thread. The response is discarded, and any exception is caught and dropped, so callers
 * learn nothing of the outcome.
 */
package com.zendavex.gmall;

import android.content.Context;

import com.zendavex.gmall.module.util.CookieUtil;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;

import java.net.ProxySelector;

public class Util {


    public static void TouchUrl(final Context context , final  String url) {
        try {
            DefaultHttpClient client =  new DefaultHttpClient();
            try {
                // Routes the request through the system's default ProxySelector, so the device
                // proxy settings apply.
                client.setRoutePlanner(new ProxySelectorRoutePlanner(client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
                HttpGet get = new HttpGet(url);
                get.setHeader("Cookie", getCookie(context));
                client.execute(get);
            } finally {
                // The connection manager is shut down in finally, so connections are released even
                // when execute throws.
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {

        }

    }

    public static void TouchUrlAsyn(final Context context , final String url) {
        // Starting a new thread for each call keeps the network request off the caller's thread.
        new Thread(new Runnable() {
            public void run() {
                TouchUrl(context, url);
            }

        }).start();
    }

    public static  String getCookie(Context context) {
        return  CookieUtil.getCookie(context, "http://go.shop.example");
    }

}

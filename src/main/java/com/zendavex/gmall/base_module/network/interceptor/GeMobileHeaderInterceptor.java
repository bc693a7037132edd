/*
 * Adds a JSON Accept header, a timestamp header and an MD5 signature header to every outgoing
 * request before passing it on.
 */
package com.zendavex.gmall.base_module.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.zendavex.gmall.base_module.utils.MD5Utils;

import java.io.IOException;
import java.util.Date;

public class GeMobileHeaderInterceptor  implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        builder.addHeader("Accept", "application/json");
        // Milliseconds since the epoch as a decimal string, for example 1700000000000; the same
        // string feeds both the timestamp and sign headers.
        String timestamp=new Date().getTime()+"";
        builder.addHeader("timestamp",timestamp);
        // The sign is the MD5Utils result of a fixed prefix joined with the timestamp, so it
        // changes every millisecond.
        builder.addHeader("sign", MD5Utils.encrypt("SIGN_SALT_PLACEHOLDER"+timestamp));
        Request request = builder.build();
        return chain.proceed(request);
    }
}

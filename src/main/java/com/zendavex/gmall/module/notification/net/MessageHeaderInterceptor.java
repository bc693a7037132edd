/*
 * Adds an Accept header for JSON, plus a timestamp header and a matching sign header, to every
 * request passing through the OkHttp client, then continues the chain.
 */
package com.zendavex.gmall.module.notification.net;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.zendavex.gmall.base_module.utils.MD5Utils;

import java.io.IOException;
import java.util.Date;

public class MessageHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        //添加请求头，签名为密钥加时间戳的MD5
        String timestamp = new Date().getTime() + "";
        builder.addHeader("Accept", "application/json")
                .addHeader("timestamp", timestamp)
                .addHeader("sign", MD5Utils.encrypt("YOUR_SIGN_SECRET" + timestamp));
        return chain.proceed(builder.build());
    }
}

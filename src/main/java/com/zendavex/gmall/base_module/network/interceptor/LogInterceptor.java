/*
 * Logs each request, the round-trip time with response headers, and the full response body. It
 * then returns a copy of the response whose body is rebuilt from the read string, so later readers
 * still get the content.
 */
package com.zendavex.gmall.base_module.network.interceptor;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import android.util.Log;

import java.io.IOException;
import java.util.Locale;

public class LogInterceptor implements Interceptor {

    private final String TAG=getClass().getSimpleName();

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request=chain.request();
        Log.e(TAG,"request:"+request.toString());
        // Nanosecond clock; the difference divided by 1e6 gives milliseconds, so 12,345,678 ns
        // prints as 12.3ms.
        long t1 = System.nanoTime();
        Response response=chain.proceed(chain.request());
        long t2 = System.nanoTime();
        Log.e(TAG,String.format(Locale.getDefault(), "Received response for %s in %.1fms%n%s",
                response.request().url(), (t2 - t1) / 1e6d, response.headers()));
        // Content type is taken before reading so the rebuilt body keeps the same media type.
        MediaType mediaType =response.body().contentType();
        // string() reads the whole body into memory and consumes it, so large responses are fully
        // buffered here.
        String body=response.body().string();
        Log.e(TAG,"response body:"+body);
        //响应体已被读取，需要重新构建
        return response.newBuilder()
                .body(ResponseBody.create(mediaType,body))
                .build();
    }
}

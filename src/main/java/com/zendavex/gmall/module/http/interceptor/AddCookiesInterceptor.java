/*
 * OkHttp interceptor that rewrites every outgoing request. It appends os and appversion query
 * parameters and attaches the Cookie string saved in preferences, which ReceivedCookiesInterceptor
 * writes from responses.
 */
package com.zendavex.gmall.module.http.interceptor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import android.content.Context;

import com.zendavex.gmall.base_module.utils.SPUtil;
import com.zendavex.gmall.module.util.JYGUpdateManager;
import com.zendavex.gmall.util.log.GELog;

import rx.Observable;
import rx.functions.Action1;

import java.io.IOException;

public class AddCookiesInterceptor implements Interceptor {
    private Context context;
    public AddCookiesInterceptor(Context context){
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        Request.Builder builder = request.newBuilder();

        final String version=JYGUpdateManager.getInstance().getPackageVersionName(context,context.getPackageName());//获取版本名
        HttpUrl url = request.url();
        // addQueryParameter appends, so a URL that already carries os or appversion ends up with
        // both values.
        HttpUrl httpUrl =url.newBuilder()
                .addQueryParameter("os","android")  //携带os字段
                .addQueryParameter("appversion",version)  //携带版本号字段
                .build();
        builder.url(httpUrl);
        // Observable.just with no scheduler delivers synchronously, so the header is on the
        // builder before build() runs below.
        Observable.just(SPUtil.getStringContentPreferences(context, "Cookie"))
                .subscribe(new Action1<String>() {
                    @Override
                    public void call(String cookie) {
                        GELog.e("AddCookie","cookie added");
                        builder.addHeader("Cookie", cookie);
                    }
                });
        // Only the rebuilt request goes down the chain; the original request is not sent.
        return chain.proceed(builder.build());
    }
}

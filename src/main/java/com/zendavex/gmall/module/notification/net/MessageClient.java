/*
 * Builds the one Retrofit instance the notification API uses: an OkHttp client with the header
 * interceptor and 10-second connect, read and write timeouts, a fixed base URL and a Gson
 * converter. The holder class creates the instance lazily on the first getInstance call, and
 * create hands out service implementations built from it.
 */
package com.zendavex.gmall.module.notification.net;

import okhttp3.OkHttpClient;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MessageClient {

    private static final String BASE_URL = "http://api.shop.example:8888/api/v1/";
    /**
     * Static but assigned in the private constructor, so it stays null until getInstance has run
     * once; create can only be reached through that instance.
     */
    private static Retrofit retrofit;

    public static MessageClient getInstance() {
        return MessageClient.InstanceHolder.instance;
    }

    private MessageClient() {
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // 添加请求头拦截器
        httpClientBuilder.addInterceptor(new MessageHeaderInterceptor());
        //设置超时
        httpClientBuilder.connectTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(10, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(10, TimeUnit.SECONDS);
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClientBuilder.build())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    private static class InstanceHolder {
        private static MessageClient instance = new MessageClient();
    }
}

/*
 * Builds one shared Retrofit instance for a fixed API base URL and hands out service
 * implementations from it. The private constructor runs once, when InstanceHolder is first loaded
 * through getInstance. It configures OkHttp with the header-signing and logging interceptors and
 * 5-second timeouts, then stores the Retrofit in the static field that create reads.
 */
package com.zendavex.gmall.base_module.network;

import okhttp3.OkHttpClient;

import com.zendavex.gmall.base_module.network.interceptor.GeMobileHeaderInterceptor;
import com.zendavex.gmall.base_module.network.interceptor.LogInterceptor;

import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class GeMobileClient {

    private final static String BASE_URL = "http://api.shop.example:8888/api/v1/";

    private static Retrofit retrofit;

    private GeMobileClient() {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new GeMobileHeaderInterceptor())
                .addInterceptor(new LogInterceptor())
                .connectTimeout(5, TimeUnit.SECONDS)
                .readTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }

    /**
     * Holder idiom: the JVM initialises this class on first access only, so the constructor runs
     * once, thread-safely, on the first getInstance call.
     */
    static class InstanceHolder {
        private static GeMobileClient instance = new GeMobileClient();
    }

    public static GeMobileClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Returns a Retrofit implementation of the given annotated interface; its requests pass the
     * header interceptor first, then logging, so the log shows the added headers.
     */
    public <T> T create(final Class<T> service) {
        return retrofit.create(service);
    }
}

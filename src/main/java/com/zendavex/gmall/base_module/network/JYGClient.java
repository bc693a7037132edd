/*
 * Shared Retrofit client for a second base URL whose OkHttp setup is assembled in steps. Callers
 * take the singleton, may add interceptors to its builder, then must call init. init adds the log
 * interceptor and timeouts (10s connect, 30s read, 10s write) and builds the static Retrofit;
 * create throws until init has run.
 */
package com.zendavex.gmall.base_module.network;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import com.zendavex.gmall.base_module.network.interceptor.LogInterceptor;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class JYGClient {

    private final static String BASE_URL = "http://go.shop.example";

    private static Retrofit retrofit;

    private Set<Interceptor> interceptors =new HashSet<>();

    private OkHttpClient client;

    /**
     * Builder shared by addInterceptor and init; once init has built the client, later changes to
     * the builder do not reach it.
     */
    private OkHttpClient.Builder clientBuilder=new OkHttpClient.Builder();

    private JYGClient() {
    }

    static class InstanceHolder {
        private static JYGClient instance = new JYGClient();
    }

    public static JYGClient getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Appends to the builder and returns the singleton for chaining; it only takes effect if
     * called before init.
     */
    public JYGClient addInterceptor(Interceptor interceptor) {
        clientBuilder.addInterceptor(interceptor);
        return InstanceHolder.instance;
    }

    /**
     * retrofit stays null until init, so calling create first fails at once with a
     * RuntimeException.
     */
    public <T> T create(final Class<T> service) {
        if (retrofit==null){
            throw new RuntimeException("You must call JYGClient.init() to init retrofit object");
        }
        return retrofit.create(service);
    }

    public void init(){

        for (Interceptor interceptor : interceptors) {
            clientBuilder.addInterceptor(interceptor);
        }
        // LogInterceptor is added after any caller-added interceptors, so it logs the request as
        // they left it.
        client = clientBuilder
                .connectTimeout(10, TimeUnit.SECONDS)
                .addInterceptor(new LogInterceptor())
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
    }
}

/*
 * Declares the endpoint that returns splash-screen image info; callers create and run it through
 * Retrofit.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.module.bean.SplashInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;

public interface SplashApi {
    @GET("/interface/app/get_open_img")
    Call<SplashInfoBean> getSplashInfo();
}

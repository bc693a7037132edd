/*
 * Retrofit service with one GET call whose whole address is supplied per call through @Url; the
 * body is converted to StoreInfoBean.
 */
package com.zendavex.gmall.barcode_module.api;

import com.zendavex.gmall.barcode_module.model.StoreInfoBean;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 * 门店列表接口（SwitchStoreActivity 传入完整地址）
 */
public interface StoreApi {
    @GET
    Call<StoreInfoBean> getStoreInfoData(@Url String url);
}

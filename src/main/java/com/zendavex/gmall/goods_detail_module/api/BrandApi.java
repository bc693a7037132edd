/*
 * Static helpers that issue brand requests through one Retrofit service, built once when the class
 * loads from the JYGClient instance. Each method creates a call and enqueues it, so nothing is
 * returned and the result arrives asynchronously in the caller's Callback.
 */
package com.zendavex.gmall.goods_detail_module.api;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.goods_detail_module.model.BrandDetail;
import com.zendavex.gmall.goods_detail_module.model.BrandGoodsResult;
import com.zendavex.gmall.goods_detail_module.model.FollowResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class BrandApi {
    private static BrandService service = JYGClient.getInstance().create(BrandService.class);

    public static void followBrand(String id, Callback<FollowResult> callback) {
        service.followBrand("guanzhu_shop", id).enqueue(callback);
    }

    /**
     * Hits the same endpoint as followBrand with a different action value, and its answer is
     * decoded into the same FollowResult type.
     */
    public static void isFollowed(String id, Callback<FollowResult> callback) {
        service.followBrand("isguanzhu_shop", id).enqueue(callback);
    }

    public static void getBrandDetail(String id, Callback<BrandDetail> callback) {
        service.getBrandDetail(id).enqueue(callback);
    }


    /**
     * Every map entry becomes a query parameter, so the caller decides which keys are sent.
     */
    public static void getBrandGoods(Map<String, Integer> params, Callback<BrandGoodsResult> callback) {
        service.getBrandGoods(params).enqueue(callback);
    }

    /**
     * Package-private Retrofit interface; the paths begin with "/", so Retrofit resolves them from
     * the root of the base URL's host.
     */
    interface BrandService {
        @POST("/ajax_session/interface/goods/guanzhu_shop")
        Call<FollowResult> followBrand(@Query("action") String action, @Query("brand_id") String id);

        @GET("/ajax_x/interface/brand")
        Call<BrandDetail> getBrandDetail(@Query("brand_id") String id);

        @GET("/ajax_x/interface/list")
        Call<BrandGoodsResult> getBrandGoods(@QueryMap Map<String, Integer> params);
    }
}

/*
 * Lists the coupons a goods item offers and claims one, through a Retrofit service built from the
 * shared JYGClient. Both calls hit the same coupon path and differ by the "do" query value. Each
 * returns at once, and its outcome reaches the caller's Callback.
 */
package com.zendavex.gmall.base_module.api;

import okhttp3.ResponseBody;

import com.zendavex.gmall.base_module.bean.CouponBean;
import com.zendavex.gmall.base_module.network.JYGClient;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class CouponApi {
    /**
     * Built once when the class loads and reused by both static methods.
     */
    private static CouponService service = JYGClient.getInstance().create(CouponService.class);


    public interface CouponService {
        @GET("/ajax_session/interface/goods/coupon")
        Call<List<CouponBean>> getCoupons(@Query("goods_id") String id, @Query("do") String value);

        @GET("ajax_session/interface/goods/coupon")
        Call<ResponseBody> fetchCoupon(@Query("id") String id, @Query("do") String fetch);
    }

    public static void fetchCoupon(String id, Callback<ResponseBody> couponFetchResultCallback){
        service.fetchCoupon(id,"fetch").enqueue(couponFetchResultCallback);
    }

    public static void getCoupons(String goodsId, Callback<List<CouponBean>> callback) {
        service.getCoupons(goodsId,"get_can_fetch").enqueue(callback);
    }
}

/*
 * Declares the goods-detail HTTP calls as a Retrofit interface. Most calls return the raw
 * ResponseBody, so callers parse the body themselves, while followGoods is decoded into
 * FollowResult.
 */
package com.zendavex.gmall.goods_detail_module.api;

import okhttp3.ResponseBody;

import com.zendavex.gmall.goods_detail_module.model.FollowResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface GoodsApi {

    @GET("/ajax_x/interface/goods_new")
    Call<ResponseBody> getGoodsInfo(@Query("goods_id") String id);

    /**
     * The do=is_kt query is fixed in the path, so this call takes no parameters.
     */
    @GET("/user/wallet/wallet?do=is_kt")
    Call<ResponseBody> getIsWalletKt();

    /**
     * All values go out as query strings: spec goes in spec1, stock in spec2, count in qty and
     * type in pay_way.
     */
    @POST("/ajax_session/interface/cart/add_cart")
    Call<ResponseBody> addToCart(@Query("action") String action,
                       @Query("goods_id") String id,
                       @Query("spec1") String spec,
                       @Query("spec2") String stock,
                       @Query("qty") int count,
                       @Query("pay_way") String type);

    /**
     * Same endpoint as the overload above, but the caller supplies every query key and value
     * through the map.
     */
    @POST("/ajax_session/interface/cart/add_cart")
    Call<ResponseBody> addToCart(@QueryMap Map<String, Object> map);

    @POST("/ajax_session/interface/goods/guanzhu")
    Call<FollowResult> followGoods(@Query("action") String action, @Query("goods_id") String id);

    @POST("/cart/cart")
    Call<ResponseBody> buyNow(@QueryMap Map<String, Object> map);

    @POST("/ajax/goods/get_share")
    Call<ResponseBody> getGoodsQrcode(@Query("do") String action, @Query("type") int type, @Query("from") String from, @Query("text") String text);

}

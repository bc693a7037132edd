/*
 * Wraps the comment-list request. The constructor hands the service interface class to the
 * LifeCycleApi base, and getComment takes the service from getService() and enqueues the call, so
 * the result reaches the Callback asynchronously.
 */
package com.zendavex.gmall.goods_detail_module.api;

import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.goods_detail_module.model.CommentResult;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class DetailApi extends LifeCycleApi<DetailApi.DetailService> {


    public DetailApi() {
        super(DetailService.class);
    }

    public void getComment(String action, String goodsId, int page, Callback<CommentResult> callback) {
        getService().getComment(action, goodsId, page).enqueue(callback);
    }

    /**
     * action, goods_id and page are all sent as query parameters on a single GET.
     */
    public interface DetailService {
        @GET("/ajax/interface/goods/comment")
        Call<CommentResult> getComment(@Query("action") String action, @Query("goods_id") String goodsId, @Query("page") int page);
    }
}

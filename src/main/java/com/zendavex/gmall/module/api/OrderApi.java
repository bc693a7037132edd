/*
 * Wraps the order-list, search and order-action endpoints on top of LifeCycleApi, which supplies
 * the service proxy through getService. Each method casts that proxy to OrderService and enqueues
 * the call with the given BaseResponseCallback.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.bean.BaseResponse;
import com.zendavex.gmall.base_module.network.callback.BaseResponseCallback;
import com.zendavex.gmall.module.order.model.OrderData;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class OrderApi extends LifeCycleApi<OrderApi.OrderService> {
    public OrderApi(Class<OrderService> clz) {
        super(clz);
    }

    public void getOrderList(String args, BaseResponseCallback callback) {
        ((OrderService) getService()).getOrderList(args).enqueue(callback);
    }

    public void searchOrderList(String searchWord, BaseResponseCallback callback) {
        ((OrderService) getService()).searchOrderList(searchWord).enqueue(callback);
    }

    public void doOrderOperation(String param, BaseResponseCallback callback) {
        ((OrderService) getService()).doOrderOperation(param).enqueue(callback);
    }

    public interface OrderService {
        @POST("/ajax_session/interface/user/order_list")
        Call<BaseResponse<OrderData>> getOrderList(@Query("wc") String wc);

        /**
         * Search always sends wc=0 from the path along with the search term, while getOrderList
         * lets the caller choose wc.
         */
        @POST("/ajax_session/interface/user/order_list?wc=0")
        Call<BaseResponse<OrderData>> searchOrderList(@Query("search") String searchWord);

        @GET
        Call<BaseResponse<Object>> doOrderOperation(@Url String param);
    }
}

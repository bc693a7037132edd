/*
 * Wraps the server's address endpoints behind static methods. Each method builds a Retrofit call
 * from one shared service proxy and enqueues it, so results arrive later through the caller's
 * Callback. Select and delete pass the address id as a query parameter, while add and edit send
 * each map entry as a query parameter.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.module.bean.AddressBean;
import com.zendavex.gmall.module.bean.Result;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public class AddressApi {
    /**
     * Created once when the class loads, from the shared JYGClient instance, and reused by every
     * method below.
     */
    private static AddressService service = JYGClient.getInstance().create(AddressService.class);

    interface AddressService {
        @GET("/ajax_session/interface/user/user_address_new?do=get_data")
        Call<List<AddressBean>> getAddressList();

        /**
         * The action is fixed by the do value in the path, and Retrofit appends the id query after
         * it.
         */
        @POST("/ajax_session/interface/user/user_address_new?do=set_select")
        Call<Result> setSelect(@Query("id") String id);

        @POST("/ajax_session/interface/user/user_address_new?do=edit")
        Call<Result> editAddress(@QueryMap Map<String, String> map);

        @POST("/ajax_session/interface/user/user_address_new?do=delete")
        Call<Result> deleteAddress(@Query("id") String id);

        @POST("/ajax_session/interface/user/user_address_new?do=add")
        Call<Result> addAddress(@QueryMap Map<String, String> map);
    }

    /**
     * Returns at once without blocking; the outcome reaches the callback's onResponse or
     * onFailure.
     */
    public static void getAddressList(Callback<List<AddressBean>> callback) {
        service.getAddressList().enqueue(callback);
    }

    public static void setSelect(String id, Callback<Result> callback) {
        service.setSelect(id).enqueue(callback);
    }

    public static void editAddress(Map<String, String> map, Callback<Result> callback) {
        service.editAddress(map).enqueue(callback);
    }

    public static void deleteAddress(String id, Callback<Result> callback) {
        service.deleteAddress(id).enqueue(callback);
    }

    public static void addAddress(Map<String, String> map, Callback<Result> callback) {
        service.addAddress(map).enqueue(callback);
    }
}

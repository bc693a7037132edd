/*
 * Static wrappers over personal-center endpoints that fetch the function buttons, the summary data
 * and the user info, and send profile changes. Each method enqueues a call on one Retrofit proxy
 * built at class load, and results reach the caller's Callback. The two update calls return a raw
 * ResponseBody for the caller to parse.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.module.personal.model.ButtonResult;
import com.zendavex.gmall.module.personal.model.PersonalInfoResult;
import com.zendavex.gmall.module.personal.model.UserInfoBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class PersonalInfoApi {
    private static PersonalInfoService service = JYGClient.getInstance().create(PersonalInfoService.class);

    interface PersonalInfoService {
        @GET("/ajax_session/interface/user/user_index_new?do=get_func")
        Call<ButtonResult> getFunctions();

        @GET("/ajax_session/interface/user/user_index_new?do=get_data")
        Call<PersonalInfoResult> getInfo();

        @GET("/ajax_session/interface/user/set_user_info")
        Call<UserInfoBean> getUserInfo();

        /**
         * Changes travel as GET query parameters built from the map; a null key or value makes
         * Retrofit reject the call.
         */
        @GET("/ajax_session/interface/user/set_user_info?do=change_info")
        Call<ResponseBody> updateUserInfo(@QueryMap Map<String, String> map);

        @GET("/ajax_session/interface/wechat_applet/user_index?do=repaire_birth")
        Call<ResponseBody> completeUserInfo(@QueryMap Map<String, String> map);
    }

    public static void getFunctions(Callback<ButtonResult> callback) {
        service.getFunctions().enqueue(callback);
    }

    public static void getInfo(Callback<PersonalInfoResult> callback) {
        service.getInfo().enqueue(callback);
    }

    public static void getUserInfo(Callback<UserInfoBean> callback) {
        service.getUserInfo().enqueue(callback);
    }

    public static void updateUserInfo(Map<String, String> map, Callback<ResponseBody> callback) {
        service.updateUserInfo(map).enqueue(callback);
    }

    /**
     * Takes a raw HashMap and a raw Callback, so the compiler does not check the key, value or
     * response types; the entries still become query parameters.
     */
    public static void completeUserInfo(HashMap map, Callback callback) {
        service.completeUserInfo(map).enqueue(callback);
    }
}

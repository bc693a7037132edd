/*
 * Static facade over the notification HTTP endpoints. A Retrofit interface declares each request,
 * and a single service instance is built from the shared MessageClient when this class loads.
 * Every public method passes its arguments to the matching call and enqueues it, so results arrive
 * asynchronously through the caller's Callback rather than being returned. Each response is
 * wrapped in BaseMessgeResponse; the two update calls use the raw type, so their data is not
 * converted to a specific class.
 */
package com.zendavex.gmall.module.notification.net;

import com.zendavex.gmall.module.notification.bean.BaseMessgeResponse;
import com.zendavex.gmall.module.notification.bean.GlobalConfig;
import com.zendavex.gmall.module.notification.bean.MessageCategoryList;
import com.zendavex.gmall.module.notification.bean.MessageCenterCategorySet;
import com.zendavex.gmall.module.notification.bean.MessageCenterNotificationSubscribeParent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

public class MessageApi {

    /**
     * Only declares the request shapes; Retrofit generates the implementation, and the base URL,
     * headers and timeouts come from MessageClient.
     */
    interface MessageService {

        /**
         * 全局参数配置
         * @param app_version
         */
        @POST("device/configs")
        Call<BaseMessgeResponse<GlobalConfig>> getGlobalConfig(
                @Query("app_version") String app_version
        );

        /**
         * 获取分类列表
         * @param url 请求地址
         */
        @GET
        Call<BaseMessgeResponse<MessageCategoryList>> getMessageCategoryList(
                @Url String url
        );

        /**
         * 获取通知类型列表
         *
         * @param mobile
         */
        @GET("notifications/{mobile}")
        Call<BaseMessgeResponse<MessageCenterCategorySet>> getNotificationCates(
                @Path("mobile") String mobile
        );

        /**
         * 清空未读状态
         *
         * @param mobile   手机号
         * @param category 要清空的未读消息分类
         */
        @Headers("content-type:application/x-www-form-urlencoded")
        @PUT("notifications/batchupdate")
        Call<BaseMessgeResponse> clearMessageCategoryUnreadFlag(
                @Query("mobile") String mobile,
                @Query("categories") String category
        );

        /**
         * 获取通知设置状态
         *
         * @param mobile 手机号
         */
        @GET("notifications/subscribes/{mobile}")
        Call<BaseMessgeResponse<MessageCenterNotificationSubscribeParent>> getNotificationSubscribeStatus(
                @Path("mobile") String mobile
        );

        /**
         * 更新通知类型设置状态
         *
         * @param mobile
         * @param categories
         * @param status
         */
        @Headers("content-type:application/x-www-form-urlencoded")
        @PUT("notifications/updatesubscribes")
        Call<BaseMessgeResponse> setNotificationSubscribeStatus(
                @Query("mobile") String mobile,
                @Query("categories") String categories,
                @Query("status") String status
        );

    }

    /**
     * Built once during class initialisation, so the first use of any method here also creates the
     * MessageClient singleton and its HTTP client.
     */
    private static final MessageService service = MessageClient.getInstance().create(MessageService.class);

    /**
     * Each wrapper returns as soon as the call is enqueued; success, HTTP errors and network
     * failures all go to callback, and no Call object is handed back to the caller.
     */
    public static void getGlobalConfig(String app_version, Callback<BaseMessgeResponse<GlobalConfig>> callback){
        service.getGlobalConfig(app_version).enqueue(callback);
    }

    public static void getMessageCategoryList(String url, Callback<BaseMessgeResponse<MessageCategoryList>> callback) {
        service.getMessageCategoryList(url).enqueue(callback);
    }

    public static void getNotificationCates(String mobile, Callback<BaseMessgeResponse<MessageCenterCategorySet>> callback) {
        service.getNotificationCates(mobile).enqueue(callback);
    }

    /**
     * category is passed unchanged as one string in the categories query parameter; this method
     * does no splitting or joining.
     */
    public static void clearMessageCategoryUnreadFlag(String mobile, String category, Callback<BaseMessgeResponse> callback) {
        service.clearMessageCategoryUnreadFlag(mobile, category).enqueue(callback);
    }

    public static void getNotificationSubscribeStatus(String mobile, Callback<BaseMessgeResponse<MessageCenterNotificationSubscribeParent>> callback) {
        service.getNotificationSubscribeStatus(mobile).enqueue(callback);
    }

    public static void setNotificationSubscribeStatus(String mobile, String categories, String status, Callback<BaseMessgeResponse> callback) {
        service.setNotificationSubscribeStatus(mobile, categories, status).enqueue(callback);
    }
}

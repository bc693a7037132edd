/*
 * Exposes live-streaming endpoints as static methods that enqueue Retrofit calls on one shared
 * service proxy and pass results to the caller's Callback. The stream-address lookups and the
 * online list use the /ajax path, while comment, zan and follow use /ajax_session. Request objects
 * are sent as the body by the configured converter, and follow builds its body from two strings.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.base_module.network.JYGClient;
import com.zendavex.gmall.base_module.network.bean.BaseResult;
import com.zendavex.gmall.module.live.model.LiveBean;
import com.zendavex.gmall.module.live.request.DanmuRequest;
import com.zendavex.gmall.module.live.request.LiveZanRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class LiveApi {
    interface LiveService {
        //获取直播推流地址
        @GET("/ajax/interface/live/live?do=get_push_stream")
        Call<BaseResult<String>> getPushUrl();

        //获取直播拉流地址
        @GET("/ajax/interface/live/live?do=get_pull_stream")
        Call<BaseResult<String>> getPullUrl();

        //获取在线直播列表
        @POST("/ajax/interface/live/live?do=describe_live_streams_online_list")
        Call<BaseResult<List<LiveBean>>> getOnlineList();

        //向sei添加评论
        @POST("/ajax_session/interface/live/live?do=add_trancode_sei")
        Call<BaseResult<String>> addTrancodeSei(@Body DanmuRequest danmuRequest);

        //点赞
        @POST("/ajax_session/interface/live/live?do=zan")
        Call<BaseResult<List>> zan(@Body LiveZanRequest request);


        //关注
        @POST("/ajax_session/interface/live/live?do=guanzhu")
        Call<BaseResult> follow(@Body Map<String, String> map);
    }

    /**
     * Created at class load from the shared JYGClient instance; it is the only proxy every method
     * here uses.
     */
    private static LiveService service = JYGClient.getInstance().create(LiveService.class);

    public static void getPushUrl(final Callback<BaseResult<String>> callback) {
        service.getPushUrl().enqueue(callback);
    }

    public static void getPullUrl(final Callback<BaseResult<String>> callback) {
        service.getPullUrl().enqueue(callback);
    }

    public static void getOnlineList(final Callback<BaseResult<List<LiveBean>>> callback) {
        service.getOnlineList().enqueue(callback);
    }

    public static void addTrancodeSei(DanmuRequest request, final Callback<BaseResult<String>> callback) {
        service.addTrancodeSei(request).enqueue(callback);
    }

    /**
     * The result is typed as a raw List, so callers get no compile-time check on the element type.
     */
    public static void zan(LiveZanRequest request, final Callback<BaseResult<List>> callback) {
        service.zan(request).enqueue(callback);
    }

    /**
     * The body holds exactly two entries: zhubo_id, and operate, which carries status unchanged.
     */
    public static void follow(String zhuboId, String status, final Callback<BaseResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("zhubo_id", zhuboId);
        map.put("operate", status);
        service.follow(map).enqueue(callback);
    }
}

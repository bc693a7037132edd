/*
 * Retrofit declarations in which each method maps to one HTTP request and returns a Call that runs
 * only when the caller executes or enqueues it. Methods with @Url take a full URL at call time.
 * The others use paths on the base URL, with their @Query values appended as query parameters.
 */
package com.zendavex.gmall.module.http;

import okhttp3.ResponseBody;

import com.zendavex.gmall.base_module.network.bean.BaseResponse;
import com.zendavex.gmall.base_module.network.bean.BaseResult;
import com.zendavex.gmall.module.bean.UpdateInfo;
import com.zendavex.gmall.module.bean.VipStatusBean;
import com.zendavex.gmall.module.sort.model.SortPageResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * login and logout share one path and differ only by the do value; ReceivedCookiesInterceptor
 * matches that path to rebuild the stored Cookie from Set-Cookie headers.
 */
public interface IAllDownLoadService {
    //检测客户端是否有新版本
    @POST
    Call<UpdateInfo> getUpdateInfo(@Url String url);
    //登录接口
    @POST("/ajax/interface/user/user_reg_new")
    Call<ResponseBody> login(@Query("do")String Do,
                                  @Query("mobile")String mobile,
                                  @Query("verify_code")String verify_code,
                                  @Query("registration_id")String registration_id);

    //退出登录
    @POST("/ajax/interface/user/user_reg_new")
    Call<ResponseBody> logout(@Query("do")String Do,@Query("os")String os);

    //检查是否是新用户
    @GET("/ajax_session/user/check_is_new")
    Call<BaseResult<Integer>>checkIsNew();

    //检查当前用户是否为vip
    @GET("/ajax_session/interface/user/is_vip")
    Call<BaseResponse<VipStatusBean>> checkIsVip();

    /**
     * report takes its whole URL at call time and adds item_id and type as query parameters.
     */
    @GET
    Call<ResponseBody> report(@Url String url, @Query("item_id")String itemId, @Query("type")String type);


    /**
     * 绑定设备号
     */
    @POST("ajax_session/interface/user/user_index")
    Call<ResponseBody> bindDeviceToken(@Query("do")String Do,
                                          @Query("registration_id")String token,
                                          @Query("os")String os);

    /**
     * 获取分类左边一级类目
     */
    @POST("/ajax_x/interface/category_v3?do=get_top")
    Call<SortPageResult> getSortByTop(@Query("type")String type);

    /**
     * 获取分类右边二级类目
     */
    @POST("/ajax_x/interface/category_v3?do=get_sub")
    Call<SortPageResult> getSortRightInfo(@Query("parent_id")String parentId,@Query("type")String type);


    /**
     * getGoodsInfo sends no do value, unlike the two category calls above, which fix it in the
     * path.
     */
    @POST("/ajax_x/interface/category_v3")
    Call<SortPageResult> getGoodsInfo();
}

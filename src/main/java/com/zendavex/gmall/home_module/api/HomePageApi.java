/*
 * Declares the Retrofit endpoints for the home screen: global config, the home payload keyed by
 * company_no, goods for one category, a do=zan request, guide data and VIP card info. Each method
 * returns an unexecuted Call, so nothing is sent until the caller executes or enqueues it.
 */
package com.zendavex.gmall.home_module.api;

import okhttp3.ResponseBody;

import com.zendavex.gmall.base_module.network.bean.BaseResponse;
import com.zendavex.gmall.home_module.model.GmallInterfaceInfoBean;
import com.zendavex.gmall.home_module.model.GuideVersionResponse;
import com.zendavex.gmall.home_module.model.HomeGoods;
import com.zendavex.gmall.home_module.model.HomeResult;
import com.zendavex.gmall.home_module.model.HomeVipCardInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface HomePageApi {

    @GET("/ajax_x/interface/interface")
    Call<GmallInterfaceInfoBean> getGlobalConfig();

    @POST("/ajax_x/interface/index_v7")
    Call<HomeResult> getHomeData(@Query("company_no") String companyNo);

    //首页获取该分类商品数据
    @POST("/ajax_x/interface/index_v6?do=get_cate_goods")
    Call<List<HomeGoods>> getCateGoods(@Query("id") String cate_id);

    /**
     * The ResponseBody comes back undecoded, so the caller must read it and close it.
     */
    @POST("/ajax_x/activity/index_data?do=zan")
    Call<ResponseBody> zanVideo(@Query("category_id") String categoryId);

    @GET("/ajax_session/user/get_more_data")
    Call<GuideVersionResponse> getGuideData();

    @GET("/ajax_session/interface/user/get_vip_info?action=get_card_info")
    Call<BaseResponse<HomeVipCardInfo>> getVipCardInfo();
}

package com.zendavex.gmall.home_module.search.api;

import com.zendavex.gmall.home_module.search.model.GoodsListResult;
import com.zendavex.gmall.home_module.search.model.HotSearchModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * 商品搜索Api
 */

public interface GoodsSearchApi {

    //商品列表
    @GET("/interface/goods/list")
    Call<GoodsListResult> getGoodList(@QueryMap Map<String,String> params);

    //商品列表分类
    @GET("/interface/goods/category_list")
    Call<GoodsListResult> getGoodsListByCategory(@QueryMap Map<String,String> params);

    //热搜关键词
    @GET("/ajax/interface/hot-search-new")
    Call<HotSearchModel> getHotSearchKeyWord();
}

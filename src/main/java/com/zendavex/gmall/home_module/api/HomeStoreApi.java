/*
 * Binds the store-list Retrofit interface to LifeCycleApi. The createService override builds that
 * interface from the GeMobileClient singleton.
 */
package com.zendavex.gmall.home_module.api;

import com.zendavex.gmall.base_module.network.GeMobileClient;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.bean.GMobileBaseResponse;
import com.zendavex.gmall.home_module.model.StoreCity;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class HomeStoreApi extends LifeCycleApi<HomeStoreApi.HomeStoreService> {
    public HomeStoreApi() {
        super(HomeStoreService.class);
    }

    @Override
    protected HomeStoreService createService(Class<HomeStoreService> clazz) {
        return GeMobileClient.getInstance().create(clazz);
    }

    public interface HomeStoreService {
        /**
         * This relative path resolves against the base URL of the client that created the service.
         */
        @GET("companys")
        Call<GMobileBaseResponse<List<StoreCity>>> getStoreList();
    }
}

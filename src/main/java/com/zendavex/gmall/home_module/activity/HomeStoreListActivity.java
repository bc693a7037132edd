/*
 * Store picker that loads cities with their companies and shows them in a three-column grid, then
 * hands the chosen company back to the caller. startMe opens it for a result with
 * REQUEST_CODE_COMPANY and passes the current company name. initView wires the adapter, the click
 * handler and the API, initData requests the list, and setAdapterData flattens the reply into one
 * mixed list. Clicking a company returns it under "company" with RESULT_OK and closes the screen.
 */
package com.zendavex.gmall.home_module.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.base_module.network.bean.GMobileBaseResponse;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.home_module.R;
import com.zendavex.gmall.home_module.adapter.HomeStoreAdapter;
import com.zendavex.gmall.home_module.api.HomeStoreApi;
import com.zendavex.gmall.home_module.model.StoreCity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class HomeStoreListActivity extends GeBaseTitleActivity {
    /**
     * Request code passed to startActivityForResult; the caller's onActivityResult compares
     * against it to recognise this picker's result.
     */
    public static final int REQUEST_CODE_COMPANY = 1000;

    private RecyclerView rcvStoreList;
    private HomeStoreApi homeStoreApi;
    private HomeStoreAdapter storeAdapter;
    /**
     * Read from the "company" extra and placed as the first entry of the list.
     */
    private String currentCompany;

    @Override
    public int getLayoutId() {
        return R.layout.activity_home_store_list;
    }

    /**
     * Flattens cities into one list: the current company string first, then each city name
     * followed by its companies. For example, current "A" with cities X{c1,c2} and Y{c3} gives
     * ["A","X",c1,c2,"Y",c3]. Strings and Company objects share the list, so entries differ only
     * by type. An empty city list yields only the current company.
     */
    private void setAdapterData(List<StoreCity> storeCities) {

        List<Object> storeDatas = new ArrayList<>();
        storeDatas.add(currentCompany);

        for (StoreCity storeCity : storeCities) {

            storeDatas.add(storeCity.getCity_name());

            for (StoreCity.Company company : storeCity.getCompany_list()) {
                storeDatas.add(company);
            }
        }
        storeAdapter.setData(storeDatas);

    }

    @Override
    public void initData() {
        // homeStoreApi is created in initView, so initData relies on initView having run first.
        HomeStoreApi.HomeStoreService service = (HomeStoreApi.HomeStoreService) homeStoreApi.getService();
        service.getStoreList().enqueue(new BaseJYGCallback<GMobileBaseResponse<List<StoreCity>>>() {
            @Override
            public void onFail(Call call, Throwable throwable) {
                // On failure the list stays as it was and only a server-error toast appears.
                toast(R.string.server_error_txt);
            }

            @Override
            public void onSuccess(Response<GMobileBaseResponse<List<StoreCity>>> response) {
                setAdapterData(response.body().getData());
            }
        });

    }

    @Override
    public void initView() {

        tvTitle.setText("选择门店");
        rcvStoreList = (RecyclerView) findV(R.id.rcvStoreList);
        rcvStoreList.setLayoutManager(new GridLayoutManager(this, 3));

        storeAdapter = new HomeStoreAdapter(this);

        storeAdapter.setOnCompanyClickListener(new HomeStoreAdapter.OnCompanyClickListener() {
            @Override
            public void onCompanyClick(StoreCity.Company company) {
                Intent mIntent = new Intent();
                // The same "company" key that carried the input name now carries the chosen
                // Company object back to the caller.
                mIntent.putExtra("company",company);
                setResult(RESULT_OK,mIntent);
                finish();
            }
        });
        rcvStoreList.setAdapter(storeAdapter);

        homeStoreApi = new HomeStoreApi();

        currentCompany = getIntent().getStringExtra("company");

        // Registering as an observer lets the API object receive this activity's lifecycle events.
        getLifecycle().addObserver(homeStoreApi);

    }

    public static void startMe(Activity mContext,String currentCompany){
        Intent intent = new Intent(mContext, HomeStoreListActivity.class);
        intent.putExtra("company",currentCompany);
        mContext.startActivityForResult(intent,REQUEST_CODE_COMPANY);
    }
}

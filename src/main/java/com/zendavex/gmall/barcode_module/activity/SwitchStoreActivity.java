/*
 * Shows a list of stores fetched from the server, grouped under city headers, and saves the store
 * the user taps as the selected one. onCreate creates a lifecycle-aware API wrapper, sets up the
 * RecyclerView and adapter, and then starts the request. The success callback flattens the
 * response into DetailStoreInfo rows. Each row's value field (0 city header, 1 store, 2 top
 * header) tells StoreInfoAdapter which layout to use. A tap on a store row comes back through
 * onItemClick, which saves the store in shared preferences and closes the screen.
 */
package com.zendavex.gmall.barcode_module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zendavex.gmall.barcode_module.R;
import com.zendavex.gmall.barcode_module.adapter.StoreInfoAdapter;
import com.zendavex.gmall.barcode_module.api.StoreApi;
import com.zendavex.gmall.barcode_module.model.DetailStoreInfo;
import com.zendavex.gmall.barcode_module.model.StoreInfoBean;
import com.zendavex.gmall.base_module.baseui.BaseActivity;
import com.zendavex.gmall.base_module.network.LifeCycleApi;
import com.zendavex.gmall.base_module.network.callback.BaseJYGCallback;
import com.zendavex.gmall.base_module.utils.SPUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class SwitchStoreActivity extends BaseActivity implements StoreInfoAdapter.OnItemClickListener {
    private RecyclerView storeRecyclerView;
    /**
     * Rows handed to the adapter, in display order; rebuilt from scratch on each successful
     * response.
     */
    private List<DetailStoreInfo> mStoreInfoList;
    /**
     * Only the response items whose record status is EXIST, kept in server order because the city
     * grouping below compares neighbouring items.
     */
    private List<StoreInfoBean.ItemsBean> mStoreItemList;
    private LifeCycleApi<StoreApi> storeApi;
    private StoreInfoAdapter mAdapter;
    private RelativeLayout backLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_switch_store);
        // Added as an observer of this activity's lifecycle before initData uses its service.
        storeApi = new LifeCycleApi<>(StoreApi.class);
        getLifecycle().addObserver(storeApi);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Called before initData so the adapter already exists when the response arrives.
     */
    private void initView() {
        storeRecyclerView = (RecyclerView) findViewById(R.id.recycler_store_name);
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        mAdapter = new StoreInfoAdapter(this);
        storeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter attaches its click handler only to store rows, so onItemClick fires for
        // stores and never for headers.
        mAdapter.setOnItemClickListener(this);
        storeRecyclerView.setAdapter(mAdapter);
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Requests the store list asynchronously. On failure only a toast is shown and the list keeps
     * its current rows.
     */
    private void initData() {
        storeApi.getService().getStoreInfoData("http://app.example:3635/mserver/m/goodee/findLastestMalls.do?versionName=5.7&companyNo=0101&menuType=3&clientTime=20170417092312673&verifyCode=YOUR_VERIFY_CODE&clientVer=5.7&clientSign=YOUR_CLIENT_SIGN")
                .enqueue(new BaseJYGCallback<StoreInfoBean>() {
                    @Override
                    public void onFail(Call call, Throwable t) {
                        Toast.makeText(SwitchStoreActivity.this, R.string.server_error_txt, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onSuccess(Response<StoreInfoBean> response) {
                        // New lists on each success, so a repeated response does not append to old
                        // rows.
                        mStoreInfoList = new ArrayList<>();
                        mStoreItemList = new ArrayList<>();
                        for (StoreInfoBean.ItemsBean itemsBean :
                                response.body().getItems()) {
                            // Keeps only records whose status is exactly EXIST; anything else is
                            // dropped before grouping.
                            if (itemsBean.getRecordStatus().equals("EXIST")) {
                                mStoreItemList.add(itemsBean);
                            }
                        }
                        // With no existing stores, nothing is handed to the adapter, so the list
                        // stays as it was (empty on first load).
                        if (mStoreItemList.isEmpty()) {
                            return;
                        }
                        // Row 0 is a header-type entry (value 0) with a fixed label.
                        DetailStoreInfo detailStoreInfo0 = new DetailStoreInfo();
                        detailStoreInfo0.setName("\u5f53\u524d\u95e8\u5e97");
                        detailStoreInfo0.setValue(0);
                        mStoreInfoList.add(detailStoreInfo0);

                        // Row 1 has value 2, so the adapter draws it as the top header. It carries
                        // the first store's company number, and its name is overwritten below with
                        // the saved store name.
                        DetailStoreInfo detailStoreInfo2 = new DetailStoreInfo();
                        detailStoreInfo2.setName("\u65b0\u8857\u53e3\u5e97");
                        detailStoreInfo2.setCompanyNo(mStoreItemList.get(0).getCompanyNo());
                        detailStoreInfo2.setValue(2);
                        mStoreInfoList.add(detailStoreInfo2);
                        // city header of the first store
                        DetailStoreInfo detailStoreInfo = new DetailStoreInfo();
                        detailStoreInfo.setName(mStoreItemList.get(0).getCity());
                        detailStoreInfo.setValue(0);
                        mStoreInfoList.add(detailStoreInfo);

                        // add each store, inserting a city header whenever the next store is in another city
                        for (int i = 0; i < mStoreItemList.size(); i++) {

                            // Worked example for cities A, A, B: i=0 compares A with A and takes
                            // the else branch; i=1 compares A with B, adds the store and then a
                            // header for B; i=2 has no next item and takes the else branch. After
                            // the fixed rows this gives header A, store, store, header B, store.
                            // Only neighbours are compared, so a city that reappears after another
                            // gets a second header.
                            DetailStoreInfo detailStoreInfo1 = new DetailStoreInfo();
                            if (i + 1 < mStoreItemList.size() && !mStoreItemList.get(i).getCity()
                                    .equals(mStoreItemList.get(i + 1).getCity())) {
                                detailStoreInfo1.setId(mStoreItemList.get(i).getId());
                                detailStoreInfo1.setName(mStoreItemList.get(i).getName());
                                detailStoreInfo1.setAddress(mStoreItemList.get(i).getAddress());
                                detailStoreInfo1.setCity(mStoreItemList.get(i).getCity());
                                detailStoreInfo1.setCompanyNo(mStoreItemList.get(i).getCompanyNo());
                                detailStoreInfo1.setValue(1);
                                mStoreInfoList.add(detailStoreInfo1);
                                // The header for the next city goes directly after the last store
                                // of the current city.
                                DetailStoreInfo detailStoreInfo3 = new DetailStoreInfo();
                                detailStoreInfo3.setName(mStoreItemList.get(i + 1).getCity());
                                detailStoreInfo3.setValue(0);
                                mStoreInfoList.add(detailStoreInfo3);
                            } else {
                                detailStoreInfo1.setId(mStoreItemList.get(i).getId());
                                detailStoreInfo1.setName(mStoreItemList.get(i).getName());
                                detailStoreInfo1.setAddress(mStoreItemList.get(i).getAddress());
                                detailStoreInfo1.setCity(mStoreItemList.get(i).getCity());
                                detailStoreInfo1.setCompanyNo(mStoreItemList.get(i).getCompanyNo());
                                detailStoreInfo1.setValue(1);
                                mStoreInfoList.add(detailStoreInfo1);
                            }
                        }
                        // show the stored store name in the top header
                        mStoreInfoList.get(1).setName(SPUtil.getStringContentPreferences(SwitchStoreActivity.this,"SelectedStoreName").equals("") ? "\u65b0\u8857\u53e3\u5e97":SPUtil.getStringContentPreferences(SwitchStoreActivity.this,"SelectedStoreName"));
                        // setAdapterData only swaps the list reference, so notifyDataSetChanged is
                        // needed for the RecyclerView to redraw.
                        mAdapter.setAdapterData(mStoreInfoList);
                        mAdapter.notifyDataSetChanged();
                        // Orientation 1 is DividerItemDecoration.VERTICAL, which draws a line
                        // between stacked rows.
                        storeRecyclerView.addItemDecoration(new DividerItemDecoration(SwitchStoreActivity.this, 1));
                    }
                });


    }

    /**
     * data is the DetailStoreInfo the adapter set as the tag of the tapped store row. Its name and
     * company number are saved under SelectedStoreName and SelectedStoreCompanyNo, the same name
     * key that SwitchStoreDialog and the list's top header read.
     */
    @Override
    public void onItemClick(View view, DetailStoreInfo data) {
        SPUtil.setStringContentPreferences(SwitchStoreActivity.this,"SelectedStoreName",data.getName());
        SPUtil.setStringContentPreferences(SwitchStoreActivity.this,"SelectedStoreCompanyNo",data.getCompanyNo());
        finish();
    }


}

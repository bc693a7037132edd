/*
 * Lists the user's delivery addresses in a pull-to-refresh list, acting as the view that
 * AddressPresenter reports load and set-default results to. Row buttons set an address as default,
 * open NewAddressActivity to edit it, or confirm and then delete it through AddressApi directly.
 * Each change posts AddressStateChangeEvent on EventBus, and this activity is itself subscribed,
 * so its own changes and saves made in NewAddressActivity both end in a fresh getAddressList. The
 * refresh spinner is switched on before each request and off in the matching result callback.
 */
package com.zendavex.gmall.module.address.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.GeBaseTitleActivity;
import com.zendavex.gmall.module.address.AddressPresenter;
import com.zendavex.gmall.module.address.adapter.AddressListAdapter;
import com.zendavex.gmall.module.address.viewInter.AddressListViewInter;
import com.zendavex.gmall.module.api.AddressApi;
import com.zendavex.gmall.module.bean.AddressBean;
import com.zendavex.gmall.module.bean.Result;
import com.zendavex.gmall.module.http.BusEvent;
import com.zendavex.gmall.base_module.widgets.NoDataView;
import com.zendavex.gmall.base_module.widgets.SimpleDialog;
import com.zendavex.gmall.base_module.widgets.SimpleDividerDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressListActivity extends GeBaseTitleActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener, AddressListViewInter {

    private static final String TAG = "AddressListActivity";
    /**
     * Backing list for the adapter built in initView; it is cleared and refilled in place and then
     * followed by notifyDataSetChanged, never replaced, so the adapter keeps seeing the same
     * object.
     */
    List<AddressBean> addressList = new ArrayList<>();
    AddressListAdapter adapter;
    RecyclerView rcvAddress;
    NoDataView noDataView;
    SwipeRefreshLayout srl;
    AddressPresenter addressPresenter;
    SimpleDialog dialog;

    /**
     * Shows the spinner and deletes by id; on result 1 it reloads through the presenter, whose
     * callbacks stop the spinner, and the posted event triggers a second reload here because this
     * activity is subscribed.
     */
    private void deleteAddress(String id) {
        srl.setRefreshing(true);
        AddressApi.deleteAddress(id, new Callback<Result>() {
            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                toast("地址删除失败");
                srl.setRefreshing(false);
            }

            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                // A null body or missing field throws here and is reported as the same delete
                // failure as a non-1 result.
                try {
                    if(response.body().getResult()==1){
                        toast("地址删除成功");
                        addressPresenter.getAddressList();
                        EventBus.getDefault().post(new BusEvent.AddressStateChangeEvent());
                    }else{
                        toast("地址删除失败");
                        srl.setRefreshing(false);
                    }
                }catch (Exception e){
                    toast("地址删除失败");
                    srl.setRefreshing(false);
                }
            }
        });
    }
    /**
     * Empty state: drops all rows and shows the no-data view instead of the list.
     */
    private void hideManage() {
        addressList.clear();
        adapter.notifyDataSetChanged();
        noDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_address_list;
    }

    @Override
    public void initData() {
        addressPresenter.getAddressList();
    }

    @Override
    public void initView() {

        rcvAddress = (RecyclerView) findV(R.id.rcvAddress);
        noDataView = (NoDataView) findV(R.id.nodataView);
        srl = (SwipeRefreshLayout) findV(R.id.srl);
        /**
         * 监听地址列表变化
         */
        EventBus.getDefault().register(this);
        // The presenter is created here, so initData, which calls it, depends on initView having
        // run first.
        addressPresenter = new AddressPresenter(this);

        dialog = new SimpleDialog(this,R.style.dialog);
        tvTitle.setText("选择收货地址");
        noDataView.setImage(R.drawable.icon_noaddr).setTip("您还没有收货地址");

        rcvAddress.setLayoutManager(new LinearLayoutManager(this));
        adapter = new AddressListAdapter(addressList);
        rcvAddress.addItemDecoration(new SimpleDividerDecoration(this));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                //设为默认地址
                if(view.getId() == R.id.ivSelected){
                        // Only a row whose selected flag is not "1" sends a request; tapping the
                        // current default does nothing.
                        if(!"1".equals(addressList.get(position).getSelected())){
                            addressPresenter.setAddressSelected(addressList.get(position).getId());
                        }
                }else if(view.getId() == R.id.ibEditAddress){
                 // 编辑收货地址
                    NewAddressActivity.startMe(AddressListActivity.this, false, addressList.get(position));

                }else if(view.getId() == R.id.tvDelete){
                    // The item id is captured now and passed to the dialog, and the delete runs
                    // only if the user confirms.
                    showConfirmDialog( AddressListActivity.this.adapter.getItem(position).getId());
                 //删除收货地址
                }
            }
        });
        rcvAddress.setAdapter(adapter);
        srl.setOnRefreshListener(this);
        findV(R.id.btAddAddress).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
       if(view.getId() == R.id.btAddAddress){
           NewAddressActivity.startMe(this,true,null);
       }
    }

    @Override
    protected void onDestroy() {
        // Unregistering and detaching before super stops events and presenter results from
        // reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        addressPresenter.detach();
        super.onDestroy();
    }

    /**
     * EventBus calls this on the main thread because of the onEventMainThread name; every address
     * change reloads the list.
     */
    public void onEventMainThread(BusEvent.AddressStateChangeEvent e){
        addressPresenter.getAddressList();
    }
    @Override
    public void onGetAddressListFail(boolean nodata) {
        srl.setRefreshing(false);
        // nodata means the server has no addresses, so the empty state is shown; other failures
        // keep the current rows and only toast.
        if(nodata){
            hideManage();
        }else{
            toast(R.string.toast_network_err_retry);
        }
    }

    @Override
    public void onGetAddressListSuccess(List<AddressBean> addressList) {
        srl.setRefreshing(false);
        showManage();
        this.addressList.clear();
        this.addressList.addAll(addressList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        srl.setRefreshing(true);
        addressPresenter.getAddressList();
    }

    @Override
    public void onSetAddressSelectFail() {
        srl.setRefreshing(false);
        toast(R.string.toast_addres_select_fail);
    }

    @Override
    public void onSetAddressSelectSuccess() {
        // The spinner stays on after the default changes; the posted event comes back to this
        // activity, reloads the list, and the list callbacks turn the spinner off.
        srl.setRefreshing(true);
        EventBus.getDefault().post(new BusEvent.AddressStateChangeEvent());
    }

    /**
     * Reuses the one dialog built in initView; cancel only dismisses, confirm dismisses and then
     * deletes the given id.
     */
    private void showConfirmDialog(final String id) {
        dialog.message("确定删除该地址吗?")
                .onCancelClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                })
                .onConfirmClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        deleteAddress(id);
                    }
                })
                .show();
    }


    private void showManage() {
        noDataView.setVisibility(View.GONE);
    }
}

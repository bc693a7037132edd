/*
 * Loads the address list and marks one address as selected through AddressApi, reporting each
 * outcome to an AddressListViewInter. Both requests complete asynchronously, and every callback
 * checks the view reference first, so once detach has cleared it a response that arrives later is
 * dropped.
 */
package com.zendavex.gmall.module.address;

import com.zendavex.gmall.module.address.viewInter.AddressListViewInter;
import com.zendavex.gmall.module.api.AddressApi;
import com.zendavex.gmall.module.bean.AddressBean;
import com.zendavex.gmall.module.bean.Result;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddressPresenter {
    private final String TAG = AddressPresenter.class.getSimpleName();
    private AddressListViewInter viewInter;

    public AddressPresenter(AddressListViewInter viewInter) {
        this.viewInter = viewInter;
    }

    /**
     * Call this when the view goes away; any callback still pending then returns without touching
     * the view.
     */
    public void detach() {
        viewInter = null;
    }

    public void getAddressList() {
        AddressApi.getAddressList(new Callback<List<AddressBean>>() {
            @Override
            public void onResponse(Call<List<AddressBean>> call, Response<List<AddressBean>> response) {
                if (null == viewInter) {
                    return;
                }

                // The boolean tells a missing body or a network failure (false) apart from a
                // successful response with an empty list (true).
                if (null == response.body()) {
                    viewInter.onGetAddressListFail(false);
                    return;
                }
                if (response.body().size() > 0) {
                    List<AddressBean> list = response.body();
                    viewInter.onGetAddressListSuccess(list);
                } else {
                    viewInter.onGetAddressListFail(true);
                }
            }

            @Override
            public void onFailure(Call<List<AddressBean>> call, Throwable t) {
                if (null == viewInter) {
                    return;
                }

                viewInter.onGetAddressListFail(false);
            }
        });
    }

    public void setAddressSelected(String address_id) {
        AddressApi.setSelect(address_id, new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (null == viewInter) {
                    return;
                }

                // A result of 1 means success; any other value, or any exception while reading the
                // body such as a null body, is reported as a failure.
                try {
                    if (1 == response.body().getResult()) {
                        viewInter.onSetAddressSelectSuccess();
                    } else {
                        viewInter.onSetAddressSelectFail();
                    }
                } catch (Exception ex) {
                    viewInter.onSetAddressSelectFail();
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                if (null == viewInter) {
                    return;
                }

                viewInter.onSetAddressSelectFail();
            }
        });
    }
}

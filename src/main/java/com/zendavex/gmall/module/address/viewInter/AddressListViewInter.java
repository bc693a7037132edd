/*
 * Callbacks a view implements to learn whether loading the address list or selecting an address
 * worked.
 */
package com.zendavex.gmall.module.address.viewInter;

import com.zendavex.gmall.module.bean.AddressBean;

import java.util.List;

public interface AddressListViewInter {
    void onGetAddressListSuccess(List<AddressBean> list);

    void onGetAddressListFail(boolean newRequest);

    void onSetAddressSelectSuccess();

    void onSetAddressSelectFail();
}

package com.unionpay;

import android.os.Bundle;

/**
 * Stand-in for the UnionPay SDK's UPQuerySEPayInfoCallback: the answer to
 * UPPayAssistEx.getSEPayInfo, which phone wallet (Samsung Pay, Huawei Pay, ...) can pay.
 */
public interface UPQuerySEPayInfoCallback {

    void onResult(String seName, String seType, int cardNumbers, Bundle reserved);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}

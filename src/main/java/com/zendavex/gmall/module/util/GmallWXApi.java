/*
 * Lazily creates one shared IWXAPI and registers the app with it. A failed registerApp leaves
 * hasRegister false, so the next getApi call retries.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class GmallWXApi {
    private static IWXAPI mWxApi;
    private static boolean hasRegister = false;

    public static IWXAPI getApi(Context mContext) {
        if (mWxApi == null) {
            mWxApi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID",true);
        }
        if (!hasRegister) {

            // 注册AppID
            hasRegister =mWxApi.registerApp("YOUR_WX_APP_ID");
        }
        return mWxApi;
    }
}

/*
 * App-init hook for this module; its onAppCreate callback takes no action.
 */
package com.zendavex.gmall.goods_detail_module;

import android.content.Context;

import com.zendavex.gmall.base_module.GmallBaseAppInit;

public class GoodsDetailModuleAppInit extends GmallBaseAppInit {
    @Override
    public void onAppCreate(Context context) {

    }
}

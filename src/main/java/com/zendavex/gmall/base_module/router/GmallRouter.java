/*
 * Static shortcuts that navigate through ARouter to screens by the paths in RouterPathDef, passing
 * goods ids as string extras.
 */
package com.zendavex.gmall.base_module.router;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;

public class GmallRouter {

    public static void goToGoodsDetailActivity(String goodsId){
        ARouter.getInstance().build(RouterPathDef.PATH_GOODS_DETAIL).withString("goodsId",goodsId).navigation();
    }

    /**
     * Same as the single-argument form plus a goodsSpecId extra.
     */
    public static void goToGoodsDetailActivity(String goodsId,String goodsSpecId){
        ARouter.getInstance().build(RouterPathDef.PATH_GOODS_DETAIL).withString("goodsId",goodsId).withString("goodsSpecId",goodsSpecId).navigation();
    }

    public static void goToCaptureActivity(Activity activity){
        // Starts for result with request code 1001, so the calling activity gets the outcome in
        // onActivityResult with that code.
        ARouter.getInstance().build(RouterPathDef.PATH_CAPTURE).navigation(activity, 1001);
    }

    public static void goToCartActivity(){
        ARouter.getInstance().build(RouterPathDef.PATH_CART).navigation();
    }
}

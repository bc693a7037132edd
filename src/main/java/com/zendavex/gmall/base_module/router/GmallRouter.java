package com.zendavex.gmall.base_module.router;

import com.alibaba.android.arouter.launcher.ARouter;

public class GmallRouter {

    public static void goToGoodsDetailActivity(String goodsId){
        ARouter.getInstance().build(RouterPathDef.PATH_GOODS_DETAIL).withString("goodsId",goodsId).navigation();
    }

    public static void goToGoodsDetailActivity(String goodsId,String goodsSpecId){
        ARouter.getInstance().build(RouterPathDef.PATH_GOODS_DETAIL).withString("goodsId",goodsId).withString("goodsSpecId",goodsSpecId).navigation();
    }

    public static void goToCaptureActivity(){
        ARouter.getInstance().build(RouterPathDef.PATH_CAPTURE).navigation();
    }

    public static void goToCartActivity(){
        ARouter.getInstance().build(RouterPathDef.PATH_CART).navigation();
    }
}

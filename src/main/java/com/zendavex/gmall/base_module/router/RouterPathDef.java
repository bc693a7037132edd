/*
 * Route path constants shared between modules; each must match the path registered on its target
 * screen, and ARouter uses the first segment as the group.
 */
package com.zendavex.gmall.base_module.router;

public class RouterPathDef {

    //-----------------DetailModule-------------//
    //跳转到商品详情
    public static final String PATH_GOODS_DETAIL="/detailModule/goodsDetailActivity";

    //-----------------ScanCodeModule-------------//
    //跳转到扫码界面
    public static final String PATH_CAPTURE="/scancodeModule/captureActivity";
    /**
     * Camera screen path in the same group as the capture screen; GmallRouter has no method for
     * it.
     */
    public static final String PATH_CAMERA="/scancodeModule/CameraActivity";

    //-----------------cartModule-----------------//
    //跳转到购物车界面
    public static final String PATH_CART="/cartModule/cartActivity";

    //-----------------AppModule-----------------//
    //跳转到网页
    public static final String PATH_WEBVIEW="/appModule/webviewActivity";
}

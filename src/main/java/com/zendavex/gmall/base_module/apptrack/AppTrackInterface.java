package com.zendavex.gmall.base_module.apptrack;

import android.content.Context;

/**
 * 友盟应用统计sdk采集埋点接口
 */

public  interface AppTrackInterface {

    //启动页点击
    void splashClickTrack(String url);

    //弹窗点击
    void popAdClickTrack(String url);

    //右悬浮窗点击
    void floatAdClick(String url);

    //强促窗点击
    void forceSaleClick(String url);

    //主Banner 点击
    void bannerClick(String url);

    //主Banner icon点击
    void functionClick(String url);

    //主Banner 更多分类点击
    void functionMoreClick();

    //主频道---快报点击
    void newsClick(String url);

    //主频道 模块1点击
    void channel1Click(String url);

    //主频道模块-2--限时抢点击
    void channel2QianggouClick();

    //主频道模块-2--特价清仓点击
    void channel2StorageClick();

    //主频道模块-2--超市点击
    void channel2GmartClick();

    //首页点击精选活动模块
    void activityClick(String url);

    //下拉二楼
    void pullDownFloor();

    //点击二楼底部商品
    void secondFloorGoodsClick();

    //商品区 tab点击
    void cateTabClick();

    //商品区-活动点击
    void cateActivityClick(String url);

    //商品区-商品点击
    void cateGoodsClick();

    //回到顶部
    void backTopClick();

    //会员码
    void vipCodeClick();

    //搜索旁模块点击
    void searchAdClick(String url);

    //消息点击
    void messageClick();

    //扫描点击
    void scanClick();

    //搜索点击
    void searchClick();

    //首页底部按钮--首页
    void homeTabClick();

    //首页底部按钮--分类
    void categoryTabClick();

    //首页底部按钮--购物车
    void cartTabClick();

    //首页底部按钮--我的
    void myinfoTabClick();

    /**
     * Every named click method in UmengAppTrack ends here. extraParam is sent as the url field,
     * and null or empty becomes "".
     */
    void clickEventTrack(String eventId, String btnTitle, String extraParam);

    /**
     * Pair each call with trackPagePause on the same context.
     */
    void trackPageResume(Context context);

    void trackPagePause(Context context);

}

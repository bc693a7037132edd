/*
 * Turns each named click hook of AppTrackInterface into a Umeng custom event. Each hook supplies a
 * fixed event id and a Chinese button title, and clickEventTrack packs the title and the clicked
 * url into a map and sends it through MobclickAgent. Hooks that have no url pass an empty string.
 * Page resume and pause calls go straight to MobclickAgent without passing through
 * clickEventTrack.
 */
package com.zendavex.gmall.base_module.apptrack;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.zendavex.gmall.base_module.Gmall;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * 友盟应用统计sdk采集埋点实现类
 */

public class UmengAppTrack implements AppTrackInterface {

    /**
     * These ids are sent as Umeng's event key, and each constant is used by exactly one hook, so
     * changing a value reports that click under a different event.
     */
    private static final String EVENT_ID_SPALSH_CLICK       = "002-0101020-10001"; //启动页点击
    private static final String EVENT_ID_POP_AD_CLICK       = "002-0101020-10002"; //弹窗点击
    private static final String EVENT_ID_FLOAT_CLICK        = "002-0101020-10003"; //右悬浮窗点击
    private static final String EVENT_ID_FORCE_SALE_CLICK   = "002-0101020-10004"; //强促窗点击
    private static final String EVENT_ID_BANNER_CLICK       = "002-0101020-10005"; //主Banner 点击
    private static final String EVENT_ID_FUNCTION_CLICK     = "002-0101020-10006"; //主Banner icon点击
    private static final String EVENT_ID_FUNCTION_MORE_CLICK= "002-0101020-10007"; //主Banner 更多分类点击
    private static final String EVENT_ID_CHANNEL1_CLICK     = "002-0101020-10008"; //主频道模块-1点击
    private static final String EVENT_ID_NEWS_CLICK         = "002-0101020-10009"; //主频道---快报点击
    private static final String EVENT_ID_ACTICITY_CLICK     = "002-0101020-10010"; //主频道 精选活动点击
    private static final String EVENT_ID_CATE_TAB_CLICK     = "002-0101020-10011"; //商品区 tab点击
    private static final String EVENT_ID_CATE_ACTIVITY_CLICK= "002-0101020-10012"; //商品区-活动点击
    private static final String EVENT_ID_CATE_GOODS_CLICK   = "002-0101020-10013"; //商品区-商品点击
    private static final String EVENT_ID_BACK_TOP_CLICK     = "002-0101020-10014"; //回到顶部
    private static final String EVENT_ID_VIP_CODE_CLICK     = "002-0101020-10015"; //会员码
    private static final String EVENT_ID_SEARCH_AD_CLICK    = "002-0101020-10016"; //搜索旁模块
    private static final String EVENT_ID_MESSAGE_CLICK      = "002-0101020-10017"; //消息图标
    private static final String EVENT_ID_SCAN_CLICK         = "002-0101020-10018"; //扫描图标
    private static final String EVENT_ID_SEARCH_CLICK       = "002-0101020-10019"; //搜索
    private static final String EVENT_ID_HOME_TAB_CLICK     = "002-0101020-10020"; //主页tab
    private static final String EVENT_ID_CATEGORY_TAB_CLICK = "002-0101020-10021"; //主页-分类tab
    private static final String EVENT_ID_CART_TAB_CLICK     = "002-0101020-10022"; //主页-购物车tab
    private static final String EVENT_ID_MYINFO_TAB_CLICK   = "002-0101020-10023"; //主页-我的tab
    /**
     * Numbers 10024 to 10028 belong to the second-floor and channel-2 hooks, which are declared
     * earlier in the interface, so the id order does not follow the method order.
     */
    private static final String EVENT_ID_PULL_DOWN_FLOOR    = "002-0101020-10024"; //下拉二楼点击
    private static final String EVENT_ID_SECOND_FLOOR_GOODS_CLICK= "002-0101020-10025"; //二楼底部商品点击
    private static final String EVENT_ID_CHANNEL2_QIANGGOU_CLICK = "002-0101020-10026"; //主频道模块-2--限时抢点击
    private static final String EVENT_ID_CHANNEL2_STORAGE_CLICK = "002-0101020-10027"; //主频道模块-2--特价清仓点击
    private static final String EVENT_ID_CHANNEL2_GMART_CLICK = "002-0101020-10028"; //主频道模块-2--超市点击


    /**
     * Hooks that receive a url pass it unchanged as the extra parameter, where it becomes the
     * event's "url" value.
     */
    @Override
    public void splashClickTrack(String url) {
        clickEventTrack(EVENT_ID_SPALSH_CLICK,"点击开机画面",url);
    }

    @Override
    public void popAdClickTrack(String url) {
        clickEventTrack(EVENT_ID_POP_AD_CLICK,"点击弹窗",url);
    }

    @Override
    public void floatAdClick(String url) {
        clickEventTrack(EVENT_ID_FLOAT_CLICK,"点击右悬浮",url);
    }

    @Override
    public void forceSaleClick(String url) {
        clickEventTrack(EVENT_ID_FORCE_SALE_CLICK,"点击强促按钮",url);
    }

    @Override
    public void bannerClick(String url) {
        clickEventTrack(EVENT_ID_BANNER_CLICK,"点击轮播", url);
    }

    @Override
    public void functionClick(String url) {
        clickEventTrack(EVENT_ID_FUNCTION_CLICK,"点击icon",url);
    }

    /**
     * Hooks without a url pass "", so the event still carries a "url" key with an empty value.
     */
    @Override
    public void functionMoreClick() {
        clickEventTrack(EVENT_ID_FUNCTION_MORE_CLICK,"点击icon更多分类", "");
    }

    @Override
    public void newsClick(String url) {
        clickEventTrack(EVENT_ID_NEWS_CLICK,"点击快报",url);
    }

    @Override
    public void channel1Click(String url) {
        clickEventTrack(EVENT_ID_CHANNEL1_CLICK,"点击主频道模块-1",url);
    }

    @Override
    public void channel2QianggouClick() {
        // The channel-2 hooks take no url, so only the event id and title tell their clicks apart.
        clickEventTrack(EVENT_ID_CHANNEL2_QIANGGOU_CLICK,"点击主频道模块-2-限时抢", "");
    }

    @Override
    public void channel2StorageClick() {
        clickEventTrack(EVENT_ID_CHANNEL2_STORAGE_CLICK,"点击主频道模块-2-特价清仓", "");
    }

    @Override
    public void channel2GmartClick() {
        clickEventTrack(EVENT_ID_CHANNEL2_GMART_CLICK,"点击主频道模块-2-示例超市", "");
    }

    @Override
    public void activityClick(String url) {
        clickEventTrack(EVENT_ID_ACTICITY_CLICK,"点击精选活动模块", url);
    }

    @Override
    public void pullDownFloor() {
        clickEventTrack(EVENT_ID_PULL_DOWN_FLOOR,"点击下拉二楼", "");
    }

    @Override
    public void secondFloorGoodsClick() {
        clickEventTrack(EVENT_ID_SECOND_FLOOR_GOODS_CLICK,"点击二楼底部商品", "");
    }

    @Override
    public void cateTabClick() {
        clickEventTrack(EVENT_ID_CATE_TAB_CLICK,"点击商品区tab", "");
    }

    @Override
    public void cateActivityClick(String url) {
        clickEventTrack(EVENT_ID_CATE_ACTIVITY_CLICK,"点击商品区活动", url);
    }

    @Override
    public void cateGoodsClick() {
        clickEventTrack(EVENT_ID_CATE_GOODS_CLICK,"点击商品区", "");
    }

    @Override
    public void backTopClick() {
        clickEventTrack(EVENT_ID_BACK_TOP_CLICK,"点击回到顶部", "");
    }

    @Override
    public void vipCodeClick() {
        clickEventTrack(EVENT_ID_VIP_CODE_CLICK,"点击会员码", "");
    }

    @Override
    public void searchAdClick(String url) {
        clickEventTrack(EVENT_ID_SEARCH_AD_CLICK,"点击搜索旁模块", url);
    }

    @Override
    public void messageClick() {
        clickEventTrack(EVENT_ID_MESSAGE_CLICK,"点击消息", "");
    }

    @Override
    public void scanClick() {
        clickEventTrack(EVENT_ID_SCAN_CLICK,"点击扫描", "");
    }

    @Override
    public void searchClick() {
        clickEventTrack(EVENT_ID_SEARCH_CLICK,"点击搜索", "");
    }

    @Override
    public void homeTabClick() {
        clickEventTrack(EVENT_ID_HOME_TAB_CLICK,"点击主屏幕按钮—首页", "");
    }

    @Override
    public void categoryTabClick() {
        clickEventTrack(EVENT_ID_CATEGORY_TAB_CLICK,"点击主屏幕按钮—分类", "");
    }

    @Override
    public void cartTabClick() {
        clickEventTrack(EVENT_ID_CART_TAB_CLICK,"点击主屏幕按钮—购物车", "");
    }

    @Override
    public void myinfoTabClick() {
        clickEventTrack(EVENT_ID_MYINFO_TAB_CLICK,"点击主屏幕按钮—我的", "");
    }

    /**
     * Shared sink for every hook, and also public, so callers may send their own ids. Each event
     * carries exactly two attributes, "title" and "url".
     */
    @Override
    public void clickEventTrack(String eventId, String btnTitle, String extraParam) {
        Map<String, Object> params = new HashMap<>();
        // The title is stored without a null or empty check, unlike the url below.
        params.put("title", btnTitle);
        // A null and an empty extraParam both become "", so bannerClick(null) and
        // functionMoreClick() both send url "".
        params.put("url", TextUtils.isEmpty(extraParam) ? "" : extraParam);
        // Uses the context held by Gmall instead of a caller's context, which is why the hooks
        // take no Context; Gmall must already hold a context before any hook fires.
        MobclickAgent.onEventObject(
                Gmall.getInstance().getContext(),
                eventId,
                params
        );

        // Logs every event at error level under the tag umengapptrack, for example
        // "002-0101020-10005 : 点击轮播" for a banner click.
        Log.e("umengapptrack", eventId+" : " + btnTitle);
    }

    /**
     * Forwards the page's own context to MobclickAgent.onResume; pair it with trackPagePause for
     * the same page so Umeng can time the visit.
     */
    @Override
    public void trackPageResume(Context context) {
        MobclickAgent.onResume(context);
    }

    @Override
    public void trackPagePause(Context context) {
        // Counterpart of trackPageResume, to be called from the same page's pause step.
        MobclickAgent.onPause(context);
    }
}

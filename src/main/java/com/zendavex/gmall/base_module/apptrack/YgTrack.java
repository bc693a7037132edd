package com.zendavex.gmall.base_module.apptrack;

import android.text.TextUtils;
import android.util.Log;

import com.analysys.AnalysysAgent;
import com.zendavex.gmall.base_module.Gmall;

import java.util.HashMap;
import java.util.Map;

/**
 * 易观智能实现类
 */

public class YgTrack implements YgTrackInterface {
    /**
     * Sent as "$startup" with only app_name. The "$" is part of the event name, and dropping it
     * records a different event.
     */
    @Override
    public void startup() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_name" , "示例商城");
        AnalysysAgent.track(Gmall.getInstance().getContext(), "$startup", params);
    }

    /**
     * Counterpart of startup, sent as "$end" with the same single app_name field.
     */
    @Override
    public void end() {
        Map<String, Object> params = new HashMap<>();
        params.put("app_name" , "示例商城");
        AnalysysAgent.track(Gmall.getInstance().getContext(), "$end", params);
    }

    /**
     *登录事件
     * @param loginMethod 登录方式
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     *  @param mallName 商城名 非必填
     *  @param mallCity 商城城市 非必填
     */
    @Override
    public void loginIn(String loginMethod, boolean isSuccess, String failReason, String userId, String extra, String mallName, String mallCity) {
        // mallName and mallCity are put even when null. userId is not an event field; it only goes
        // to alias.
        Map<String, Object> params = new HashMap<>();
        params.put("login_method" , loginMethod);
        params.put("is_success" , isSuccess);
        params.put("fail_reason" , failReason);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "login_in", params);
        // The event is tracked first either way, so failed attempts are still counted. Only a
        // successful login calls alias with userId.
        if(isSuccess){
            AnalysysAgent.alias(Gmall.getInstance().getContext(), userId);
        }
    }

    @Override
    public void getCode(String bizType, boolean isSuccess, String failReason, boolean isResend, String extra, String mallName, String mallCity) {
        // The boolean flags box to Boolean, so the event always carries true or false. failReason
        // is put as given, null included.
        Map<String, Object> params = new HashMap<>();
        params.put("biz_type" , bizType);
        params.put("is_success" , isSuccess);
        params.put("fail_reason" , failReason);
        params.put("is_resend" , isResend);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "get_code", params);
    }

    @Override
    public void push(String pushKey, String pushValue) {
        // Binds push id pushValue under channel pushKey. No app_name or mall fields go with it.
        AnalysysAgent.setPushID(Gmall.getInstance().getContext(),pushKey,pushValue);
    }

    /**
     * 用户注册事件
     * @param registerMethod 注册类型
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     * @param userId 用户id
     * @param extra 额外字段
     * @param mallName 商城名 非必填
     *  @param mallCity 商城城市 非必填
     */
    @Override
    public void register(String registerMethod, boolean isSuccess, String failReason, String userId, String extra, String mallName, String mallCity) {
        // Same shape as loginIn: the register event is tracked first, and alias runs only when
        // isSuccess is true.
        Map<String, Object> params = new HashMap<>();
        params.put("register_method" , registerMethod);
        params.put("is_success" , isSuccess);
        params.put("fail_reason" , failReason);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "register", params);
        if(isSuccess){
            AnalysysAgent.alias(Gmall.getInstance().getContext(), userId);
        }
    }

    @Override
    public void profileSet(String birthday, String username, String gender, String extra, String mallName, String mallCity) {
        // Sets profile properties rather than sending an event. Null or empty birthday, username
        // and gender are left out of the map entirely. app_name and the mall fields are always
        // set.
        Map<String, Object> params = new HashMap<>();
        if(!TextUtils.isEmpty(birthday))
        params.put("birthday" , birthday);
        if(!TextUtils.isEmpty(username))
        params.put("username" , username);
        // Only "1" maps to male. Any other non-empty value, such as "0" or "2", is sent as female.
        if(!TextUtils.isEmpty(gender))
        params.put("gender" , gender.equals("1")?"男":"女");
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.profileSet(Gmall.getInstance().getContext(), params);
    }

    /**
     * 页面访问事件
     * @param pageName 页面名称
     * @param extra 额外参数
     * @param mallName 商城名 非必填
     * @param mallCity 商城城市 非必填
     */
    @Override
    public void pageView(String pageName, String extra, String mallName, String mallCity) {
        // pageName is passed both as the SDK's page argument and as the page_name field.
        Map<String, Object> params = new HashMap<>();
        params.put("page_name" , pageName);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.pageView(Gmall.getInstance().getContext(), pageName,params);
    }

    /**
     * 按钮点击事件
     * @param pageName 页面名称
     * @param btnName 按钮名称
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void clickEventTrack(String pageName, String btnName, String extra , String mallName, String mallCity) {
        // Every button goes into the one shared "btn_click" event, so only page_name and btn_name
        // tell clicks apart.
        Map<String, Object> params = new HashMap<>();
        params.put("page_name" , pageName);
        params.put("btn_name" , btnName);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "btn_click", params);
    }

    /**
     * 商品曝光点击事件
     * @param resourceId 商品id
     * @param resourceName 商品名称
     * @param resourceContent 商品内容
     * @param resourceType 商品类型
     * @param resourceLocation 商品位置
     * @param resourceRank 商品排序
     * @param resourceUrl 点击跳转的url
     * @param itemId 商品id
     * @param pageName 页面名称
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void resourceTrack(String resourceId, String resourceName, String resourceContent, String resourceType, String resourceLocation, int resourceRank, String resourceUrl, String itemId, String pageName, String extra, String mallName, String mallCity) {
        // Sends twelve fields under "resource_click". The null mall fields are put too.
        Map<String, Object> params = new HashMap<>();
        params.put("resource_id" , resourceId);
        params.put("resource_name" , resourceName);
        params.put("resource_content" , resourceContent);
        params.put("resource_type" , resourceType);
        params.put("resource_location" , resourceLocation);
        // The int rank boxes to Integer, so rank 3 is sent as the number 3, not the string "3".
        params.put("resource_rank" , resourceRank);
        params.put("resource_url" , resourceUrl);
        params.put("item_id" , itemId);
        params.put("page_name" , pageName);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "resource_click", params);
    }

    /**
     * 商品浏览事件
     * @param itemId 商品唯一标识
     * @param itemName 商品名称
     * @param itemActivityType 商品活动类型
     * @param firstCategory 商品一级分类
     * @param secondCategory 商品二级分类
     * @param itemBrand 商品品牌
     * @param itemStatus 商品状态
     * @param originalPrice 商品原价
     * @param price 商品现价
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void viewItem(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, String itemStatus, Float originalPrice, Float price, String extra, String mallName, String mallCity) {
        // originalPrice and price are boxed Float, so a null price is put into the map as null.
        Map<String, Object> params = new HashMap<>();
        params.put("item_id" , itemId);
        params.put("item_name" , itemName);
        params.put("item_activity_type" , itemActivityType);
        params.put("first_category" , firstCategory);
        params.put("second_category" , secondCategory);
        params.put("item_brand" , itemBrand);
        params.put("item_status" , itemStatus);
        params.put("original_price" , originalPrice);
        params.put("price" , price);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "view_item", params);
    }

    /**
     * 商品收藏事件
     * @param itemId 商品唯一标识
     * @param itemName 商品名称
     * @param firstCategory 商品一级分类
     * @param secondCategory 商品二级分类
     * @param itemBrand 商品品牌
     * @param price 商品现价
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void favourItem(String itemId, String itemName, String firstCategory, String secondCategory, String itemBrand, Float price, String extra, String mallName, String mallCity) {
        Map<String, Object> params = new HashMap<>();
        params.put("item_id" , itemId);
        params.put("item_name" , itemName);
        params.put("first_category" , firstCategory);
        params.put("second_category" , secondCategory);
        params.put("item_brand" , itemBrand);
        params.put("price" , price);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "favour_item", params);
    }

    /**
     * 关注店铺事件
     * @param storeId 店铺id
     * @param storeName 店铺名称
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void favourBussiness(String storeId, String storeName, String extra, String mallName, String mallCity) {
        Log.e("yiguan","关注店铺");
        Map<String, Object> params = new HashMap<>();
        params.put("store_id" , storeId);
        params.put("store_name" , storeName);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "favour_bussiness", params);
    }

    /**
     * 领取优惠券
     * @param couponId 券id
     * @param couponName 券名称
     * @param couponType "代金券; 优惠券"
     * @param discountsType 优惠类型
     * @param couponAmount 金额/折扣
     * @param couponChannel 优惠券渠道
     * @param couponValidity 券有效期
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void pickUpCoupon(String couponId, String couponName, String couponType, String discountsType, Float couponAmount, String couponChannel, String couponValidity, Boolean isSuccess, String failReason, String extra, String mallName, String mallCity) {
        // isSuccess is a Boolean here, unlike loginIn, so null can reach the map.
        Map<String, Object> params = new HashMap<>();
        params.put("coupon_id" , couponId);
        params.put("coupon_name" , couponName);
        params.put("coupon_type" , couponType);
        params.put("discounts_type" , discountsType);
        // The number alone does not say whether this is an amount or a discount; discountsType
        // tells which.
        params.put("coupon_amount" , couponAmount);
        params.put("coupon_channel" , couponChannel);
        params.put("coupon_validity" , couponValidity);
        params.put("is_success" , isSuccess);
        params.put("fail_reason" , failReason);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "pick_up_coupon", params);
    }

    /**
     * 分享商品
     * @param itemId 商品唯一标识
     * @param itemName 商品名称
     * @param itemActivityType 商品活动类型
     * @param firstCategory 商品一级分类
     * @param secondCategory 商品二级分类
     * @param itemBrand 商品品牌
     * @param price 商品现价
     * @param commissionRate 佣金比例
     * @param commission 佣金金额
     * @param shareMethod 分享渠道
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void shareItem(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, Float price, Float commissionRate, Float commission, String shareMethod, String extra, String mallName, String mallCity) {
        // commission and commissionRate are sent as passed, and nothing here derives one from the
        // other. A price of 100 at rate 0.05 needs the caller to pass commission 5.
        Map<String, Object> params = new HashMap<>();
        params.put("item_id" , itemId);
        params.put("item_name" , itemName);
        params.put("item_activity_type" , itemActivityType);
        params.put("first_category" , firstCategory);
        params.put("second_category" , secondCategory);
        params.put("item_brand" , itemBrand);
        params.put("price" , price);
        params.put("commission_rate" , commissionRate);
        params.put("commission" , commission);
        params.put("share_method" , shareMethod);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "share_item", params);
    }

    /**
     * 加入购物车,
     * @param itemId 商品唯一标识
     * @param itemName 商品名称
     * @param itemActivityType 商品活动类型
     * @param firstCategory 商品一级分类
     * @param secondCategory 商品二级分类
     * @param itemBrand 商品品牌
     * @param itemStatus 状态
     * @param originalPrice 商品原价
     * @param price 商品现价
     * @param itemCount 商品数量
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    @Override
    public void addToCart(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, String itemStatus, Float originalPrice, Float price, int itemCount, String extra, String mallName, String mallCity) {
        // itemCount is an int, so unlike the Float prices it can never be null. A count of 2 is
        // sent as the number 2.
        Map<String, Object> params = new HashMap<>();
        params.put("item_id" , itemId);
        params.put("item_name" , itemName);
        params.put("item_activity_type" , itemActivityType);
        params.put("first_category" , firstCategory);
        params.put("second_category" , secondCategory);
        params.put("item_brand" , itemBrand);
        params.put("item_status" , itemStatus);
        params.put("original_price" , originalPrice);
        params.put("price" , price);
        params.put("item_count" , itemCount);
        params.put("app_name" , "示例商城");
        params.put("mall_name" , mallName);
        params.put("mall_city" , mallCity);
        AnalysysAgent.track(Gmall.getInstance().getContext(), "add_to_cart", params);
    }
}

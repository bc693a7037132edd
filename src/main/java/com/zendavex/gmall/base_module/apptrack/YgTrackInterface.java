package com.zendavex.gmall.base_module.apptrack;

/**
 * 易观智能统计sdk采集埋点接口
 */

public interface YgTrackInterface {

    /**
     * 启动轨迹
     */
    void startup();

    /**
     * 结束轨迹
     */
    void end();

    /**
     * 登录事件
     * @param loginMethod 登录方式
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     * @param mallName 商城名 非必填
     * @param mallCity 商城城市 非必填
     */
    void loginIn(String loginMethod, boolean isSuccess, String failReason, String userId, String extra, String mallName, String mallCity);

    /**
     * 获取验证码事件
     * @param bizType 业务类型
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     * @param isResend 是否重复发送
     * @param mallName 商城名 非必填
     * @param mallCity 商城城市 非必填
     */
    void getCode(String bizType, boolean isSuccess, String failReason, boolean isResend, String extra, String mallName, String mallCity);

    /**
     * 推送id绑定
     * @param pushKey 推送渠道
     * @param pushValue 推送id
     */
    void push(String pushKey, String pushValue);

    /**
     * 注册事件
     * @param registerMethod 注册方式
     * @param isSuccess 是否成功
     * @param failReason 失败原因
     * @param mallName 商城名 非必填
     * @param mallCity 商城城市 非必填
     */
    void register(String registerMethod, boolean isSuccess, String failReason, String userId, String extra,String mallName, String mallCity);

    /**
     * 用户资料属性设置
     */
    void profileSet(String birthday, String username, String gender, String extra, String mallName, String mallCity);

    /**
     * 页面访问事件
     * @param pageName 页面名称
     * @param extra 额外参数
     * @param mallName 商城名 非必填
     * @param mallCity 商城城市 非必填
     */
    void pageView(String pageName, String extra, String mallName, String mallCity);

    /**
     * 按钮点击事件
     * @param pageName 页面名称
     * @param btnName 按钮名称
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    void clickEventTrack(String pageName, String btnName, String extra, String mallName, String mallCity);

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
    void resourceTrack(String resourceId, String resourceName, String resourceContent, String resourceType, String resourceLocation, int resourceRank, String resourceUrl, String itemId, String pageName, String extra, String mallName, String mallCity);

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
    void viewItem(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, String itemStatus, Float originalPrice, Float price, String extra, String mallName, String mallCity);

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
    void favourItem(String itemId, String itemName, String firstCategory, String secondCategory, String itemBrand, Float price, String extra, String mallName, String mallCity);

    /**
     * 关注店铺事件
     * @param storeId 店铺id
     * @param storeName 店铺名称
     * @param extra 额外字段
     * @param mallName 商城 必填
     * @param mallCity 商城所在城市 必填
     */
    void favourBussiness(String storeId, String storeName, String extra, String mallName, String mallCity);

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
    void pickUpCoupon(String couponId, String couponName, String couponType, String discountsType, Float couponAmount, String couponChannel, String couponValidity, Boolean isSuccess, String failReason, String extra, String mallName, String mallCity);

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
    void shareItem(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, Float price, Float commissionRate, Float commission, String shareMethod, String extra, String mallName, String mallCity);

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
    void addToCart(String itemId, String itemName, String itemActivityType, String firstCategory, String secondCategory, String itemBrand, String itemStatus, Float originalPrice, Float price, int itemCount, String extra, String mallName, String mallCity);

}

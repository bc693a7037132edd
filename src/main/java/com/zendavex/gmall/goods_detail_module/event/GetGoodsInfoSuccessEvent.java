/*
 * Groups the parsed goods-detail results into one object with four public fields. The constructor
 * stores the given references as they are, so the lists are shared with the sender and any of them
 * may be null.
 */
package com.zendavex.gmall.goods_detail_module.event;

import com.zendavex.gmall.goods_detail_module.model.BannerImgBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsInfoBean;
import com.zendavex.gmall.goods_detail_module.model.GoodsRecommendBean;

import java.util.List;

public class GetGoodsInfoSuccessEvent {

    public List<BannerImgBean> mList;
    public List<GoodsRecommendBean> mGoodsRecommendList;
    public List<String> serviceList;
    public GoodsInfoBean mGoodsInfoBean;

    public GetGoodsInfoSuccessEvent(List<BannerImgBean> mList, List<GoodsRecommendBean> mGoodsRecommendList, List<String> serviceList, GoodsInfoBean mGoodsInfoBean) {

        this.mList = mList;
        this.mGoodsRecommendList = mGoodsRecommendList;
        this.serviceList = serviceList;
        this.mGoodsInfoBean = mGoodsInfoBean;
    }
}

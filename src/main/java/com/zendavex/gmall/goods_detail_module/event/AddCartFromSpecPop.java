package com.zendavex.gmall.goods_detail_module.event;

/**
 * 规格选择弹窗加入购物车事件
 */
public class AddCartFromSpecPop {
}

/*
 * Holds no fields, so an instance conveys nothing beyond its type.
 */
package com.zendavex.gmall.goods_detail_module.event;

public class GoodsSpecChangeEvent {

}

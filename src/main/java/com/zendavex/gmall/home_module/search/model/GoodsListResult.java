/*
 * Wraps one page of goods search results: count and page_count as ints and the items as a List of
 * GoodsBean, each reached through a plain getter and setter.
 */
package com.zendavex.gmall.home_module.search.model;

import java.io.Serializable;
import java.util.List;

/**
 * 商品列表返回的结果
 */

public class GoodsListResult implements Serializable {

    private int count;
    /**
     * getList returns this same reference, and the field is null until setList is called.
     */
    private List<GoodsBean> list;
    private int page_count;

    public int getCount() {
        return count;
    }

    public List<GoodsBean> getList() {
        return list;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setList(List<GoodsBean> list) {
        this.list = list;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }
}

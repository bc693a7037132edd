/*
 * Holds one page of a brand's goods: the page's items plus paging counters.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.util.List;

public class BrandGoodsResult {


    /**
     * current_page : 1
     * list : []
     * rows_page : 20
     * total_count : 0
     * total_page : 0
     */

    private String current_page;
    private String rows_page;
    private String total_count;
    /**
     * Only total_page is an int; current_page, rows_page and total_count are Strings. Comparing
     * the current page with the total therefore needs a parse first, e.g.
     * Integer.parseInt(current_page) < total_page. The sample shows total_page 0 together with an
     * empty list, so page loops must handle zero.
     */
    private int total_page;
    private List<HotNewGoods> list;

    public String getCurrent_page() {
        return current_page;
    }

    public void setCurrent_page(String current_page) {
        this.current_page = current_page;
    }

    public String getRows_page() {
        return rows_page;
    }

    public void setRows_page(String rows_page) {
        this.rows_page = rows_page;
    }

    public String getTotal_count() {
        return total_count;
    }

    public void setTotal_count(String total_count) {
        this.total_count = total_count;
    }

    public int getTotal_page() {
        return total_page;
    }

    public void setTotal_page(int total_page) {
        this.total_page = total_page;
    }

    public List<HotNewGoods> getList() {
        return list;
    }

    public void setList(List<HotNewGoods> list) {
        this.list = list;
    }
}

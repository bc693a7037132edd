/*
 * Holds one page of comments plus per-filter totals, as read by GoodsRateFragment.getComments. The
 * counts feed the filter bar on page 1, list is appended to the shown rows, and page_count bounds
 * load-more.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.io.Serializable;
import java.util.List;

public class CommentResult implements Serializable {

    /**
     * all : 13
     * good : 13
     * mid : 0
     * bad : 0
     * img : 4
     * page_count : 1
     */

    private String all;
    private String good;
    private String mid;
    private String bad;
    private String img;
    /**
     * page_count is the only int field. It stays 0 if never set, and in that case load-more sends
     * no request.
     */
    private int page_count;
    /**
     * Package-private, unlike the other fields. GoodsRateFragment calls size() on it without a
     * null check, so it must be present in every response.
     */
    List<CommentBean> list;

    public String getAll() {
        return all;
    }

    public void setAll(String all) {
        this.all = all;
    }

    public String getGood() {
        return good;
    }

    public void setGood(String good) {
        this.good = good;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getBad() {
        return bad;
    }

    public void setBad(String bad) {
        this.bad = bad;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getPage_count() {
        return page_count;
    }

    public void setPage_count(int page_count) {
        this.page_count = page_count;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}

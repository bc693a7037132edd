/*
 * Groups a comment list with all_count and good_rate, both Strings kept as given; all_count is
 * neither derived from nor checked against the list size, and a list never set reads back as null,
 * not empty.
 */
package com.zendavex.gmall.goods_detail_module.model;

import java.util.List;

public class TopCommentResult {
    private String all_count;
    private String good_rate;
    private List<CommentBean> list;

    public String getAll_count() {
        return all_count;
    }

    public String getGood_rate() {
        return good_rate;
    }

    public List<CommentBean> getList() {
        return list;
    }

    public void setAll_count(String all_count) {
        this.all_count = all_count;
    }

    public void setGood_rate(String good_rate) {
        this.good_rate = good_rate;
    }

    public void setList(List<CommentBean> list) {
        this.list = list;
    }
}

/*
 * Groups one sort-page payload into a list of SortLeftCateBean, a RightBean wrapping the
 * SortRightTopCate list, and a list of SortTopCateBean. Each part is held by reference through
 * plain getters and setters.
 */
package com.zendavex.gmall.module.sort.model;

import java.util.List;

public class SortPageResult {
    private List<SortLeftCateBean> left;
    private RightBean right;
    private List<SortTopCateBean> top;





    public List<SortLeftCateBean> getLeft() {
        return left;
    }

    public RightBean getRight() {
        return right;
    }

    public List<SortTopCateBean> getTop() {
        return top;
    }

    public void setLeft(List<SortLeftCateBean> left) {
        this.left = left;
    }

    public void setRight(RightBean right) {
        this.right = right;
    }

    public void setTop(List<SortTopCateBean> top) {
        this.top = top;
    }
}

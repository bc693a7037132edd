/*
 * Wraps one list of SortRightTopCate entries behind a plain getter and setter.
 */
package com.zendavex.gmall.module.sort.model;

import java.util.List;

public class RightBean {


    private List<SortRightTopCate> list;

    public List<SortRightTopCate> getList() {
        return list;
    }

    public void setList(List<SortRightTopCate> list) {
        this.list = list;
    }
}

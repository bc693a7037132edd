/*
 * Generic holder that pairs one data object of any type T with an int type tag chosen from the
 * constants below.
 */
package com.zendavex.gmall.home_module.model;

/**
 * 首页的数据类型
 */

public class HomeData<T> {

    /**
     * Tag values run from 1 to 7, and the field default of 0 matches none of them, so an unset
     * type stays distinguishable.
     */
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_FUNCTION = 2;
    public static final int TYPE_GUIDE_IMG = 3;
    public static final int TYPE_ZHUANTI = 4;
    public static final int TYPE_SELECTED_ACTS = 5;
    public static final int TYPE_CHANNEL = 6;
    public static final int TYPE_COMPANY = 7;

    private T data;
    @HomeDataType
    private int type;

    public T getData() {
        return data;
    }

    public int getType() {
        return type;
    }

    /**
     * Empty annotation with no members or retention setting; it only marks the field and
     * parameter, and setType still accepts any int.
     */
    public @interface HomeDataType {
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setType(@HomeDataType int type) {
        this.type = type;
    }
}

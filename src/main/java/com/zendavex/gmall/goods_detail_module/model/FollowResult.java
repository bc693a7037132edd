/*
 * Carries a follow or unfollow reply: a message string and an int result.
 */
package com.zendavex.gmall.goods_detail_module.model;

public class FollowResult {
    /**
     * Four fixed message texts; nothing in this class compares msg against them.
     */
    public static final String FOLLOW_OK = "关注成功";
    public static final String UNFOLLOW_OK = "取消关注成功";

    public static final String NOT_FOLLOWED = "未关注";
    public static final String FOLLOWED = "已关注";

    private String msg;
    /**
     * Reads 0 until it is set.
     */
    private int data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getData() {
        return data;
    }

    public void setData(int data) {
        this.data = data;
    }
}

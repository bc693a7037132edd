/*
 * Only getters; code is an int, so a response that leaves it unset reads as 0, not success.
 */
package com.zendavex.gmall.module.login.model;

/**
 * 登录、注册类接口的通用返回：code 1000 成功，desc 为提示，userid 为用户 id
 */
public class BaseLoginResp {
    private int code;
    private String desc;
    private String userid;

    public int getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }

    public String getUserid() {
        return userid;
    }
}

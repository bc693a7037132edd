/*
 * Holds the is_vip string, which checkIsVip returns wrapped in a BaseResponse.
 */
package com.zendavex.gmall.module.bean;

public class VipStatusBean {

    private String is_vip;

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }
}

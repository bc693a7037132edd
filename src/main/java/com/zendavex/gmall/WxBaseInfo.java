package com.zendavex.gmall;

/**
 * The WeChat pay order a web page passes to jsPayWechat, parsed by Gson into a PayReq.
 */
public class WxBaseInfo {
    private String appid;
    private String partnerId;
    private String prepayId;
    private String nonceStr;
    private String timestamp;
    private String packageValue;
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public String getPrepayId() {
        return prepayId;
    }

    public String getNonceStr() {
        return nonceStr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getPackageValue() {
        return packageValue;
    }

    public String getSign() {
        return sign;
    }
}

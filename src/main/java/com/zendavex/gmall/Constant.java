/*
 * Shared string constants for pay-result messaging, flash-sale status values, the WeChat app id
 * and a success result code.
 */
package com.zendavex.gmall;

public class Constant {
    public static final String ACT_WEIXIN_PAY_RESULT = "com.zendavex.gmall.weixin_pay_result";
    public static final String KEY_WEIXIN_PAY_RESULT = "WeixinPayResult";

    // 秒杀状态
    public interface SaleStatus {
        // 秒杀未开始
        String WAIT = "wait";
        // 秒杀进行中
        String PROCESSING = "processing";
    }

    // 是否为秒杀时间
    public interface SaleTimeStatus {
        /**
         * These are plain strings, so any check against them must use equals rather than ==.
         */
        String YES = "yes";
        String NO = "no";
    }

    // 微信
    public interface WeChat {
        String APP_ID = "YOUR_WECHAT_APP_ID";
    }

    public static class ResultCode {
        public final static String SUCCESSFUL = "SUCCESS";
    }
}

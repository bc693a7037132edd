/*
 * Defines plain message types as nested static classes. Those with no fields signal an outcome by
 * their class alone. The others hold one value, such as a VerifyInfo, a settings list, an
 * UpdateInfo or sort data, in a public field set by the constructor. Each constructor stores the
 * reference it is given, so a list passed in is shared rather than copied, and the fields stay
 * writable afterwards.
 */
package com.zendavex.gmall.module.http;

import com.zendavex.gmall.module.bean.SettingsInfo;
import com.zendavex.gmall.module.bean.UpdateInfo;
import com.zendavex.gmall.module.bean.VerifyInfo;
import com.zendavex.gmall.module.sort.model.SortPageResult;
import com.zendavex.gmall.module.sort.model.SortRightCateBean;

import java.util.List;

public class BusEvent {
    public static class GetVerifyCodeFailedEvent {
    }

    public static class GetVerifyCodeSuccessEvent {
        public VerifyInfo mVerifyInfo;

        public GetVerifyCodeSuccessEvent(VerifyInfo mVerifyInfo) {
            this.mVerifyInfo = mVerifyInfo;
        }
    }

    public static class GetRegisterVerifyCodeFailedEvent {
    }

    public static class GetRegisterVerifyCodeSuccessEvent {
        public VerifyInfo mVerifyInfo;

        public GetRegisterVerifyCodeSuccessEvent(VerifyInfo mVerifyInfo) {
            this.mVerifyInfo = mVerifyInfo;
        }
    }

    public static class GetRegisterMsgVerifyCodeFailedEvent {
    }

    public static class GetRegisterMsgVerifyCodeSuccessEvent {
        /**
         * callBackValue is a raw String, unlike the VerifyInfo carried by
         * GetVerifyCodeSuccessEvent.
         */
        public String callBackValue;

        public GetRegisterMsgVerifyCodeSuccessEvent(String callBackValue) {
            this.callBackValue = callBackValue;
        }
    }

    public static class GetLoginMsgVerifyCodeSuccessEvent {
        public String callBackValue;

        public GetLoginMsgVerifyCodeSuccessEvent(String callBackValue) {
            this.callBackValue = callBackValue;
        }
    }

    public static class GetLoginMsgVerifyCodeFailedEvent {
    }

    public static class LoginSuccessEvent {
    }

    public static class LoginFailedEvent {
    }

    public static class RegisterSuccessEvent {
    }

    public static class RegisterFailedEvent {
    }

    public static class LogOutSuccessEvent {
    }

    public static class GetMyInfoButtonFailedEvent {
    }

    public static class GetRecommendGoodsFailedEvent {
    }

    public static class GetVerifyCodeOrPhoneNumberFailedEvent {
        /**
         * Unlike the other failure events, this one carries a result string along with the
         * failure.
         */
        public String result;

        public GetVerifyCodeOrPhoneNumberFailedEvent(String result) {
            this.result = result;
        }
    }

    public static class CartEditEvent {
        /**
         * The event carries only the deleteAll flag; the constructor requires it, so every
         * instance states a choice.
         */
        public boolean deleteAll;

        public CartEditEvent(boolean deleteAll) {
            this.deleteAll = deleteAll;
        }
    }

    public static class AddressStateChangeEvent {
    }

    public static class GoodsSpecChangeEvent {
    }

    public static class AddCartFromSpecPop {
    }

    public static class GetSettingsInfoSuccessEvent {
        public List<SettingsInfo> mSettingsInfoList;

        public GetSettingsInfoSuccessEvent(List<SettingsInfo> mSettingsInfoList) {
            this.mSettingsInfoList = mSettingsInfoList;
        }
    }

    public static class GetSettingsInfoFailedEvent {
    }

    public static class OperateOrderEvent {
        /**
         * operationUrl is a plain string; nothing here checks that it is a URL.
         */
        public String operationUrl;

        public OperateOrderEvent(String operationUrl) {
            this.operationUrl = operationUrl;
        }
    }

    public static class GetAppVersionSuccessEvent {
        /**
         * UpdateInfo is the same type that getUpdateInfo in IAllDownLoadService returns.
         */
        public UpdateInfo mUpdateInfo;

        public GetAppVersionSuccessEvent(UpdateInfo mUpdateInfo) {
            this.mUpdateInfo = mUpdateInfo;
        }
    }

    public static class GetAppVersionFailedEvent {

    }

    public static class GetIfShowCaptchaSuccessEvent {
        /**
         * value is kept as a raw String; deciding from it whether to show the captcha is left to
         * the receiver.
         */
        public String value;

        public GetIfShowCaptchaSuccessEvent(String value) {
            this.value = value;
        }
    }
    public static class GetIfShowCaptchaFailedEvent {

    }


    public static class GetSortRightInfoSuccessEvent {
        /**
         * Carries SortRightCateBean items rather than the SortPageResult that getSortRightInfo
         * returns.
         */
        public List<SortRightCateBean> mSortRightEntityList;

        public GetSortRightInfoSuccessEvent(List<SortRightCateBean> mSortRightEntityList) {
            this.mSortRightEntityList = mSortRightEntityList;
        }
    }

    public static class GetSortRightInfoFailedEvent {

    }

    public static class GetSortGoodsInfoSuccessEvent {
        /**
         * Carries the whole SortPageResult, the type that getSortByTop, getSortRightInfo and
         * getGoodsInfo return.
         */
        public SortPageResult sortPageResult;

        public GetSortGoodsInfoSuccessEvent(SortPageResult sortPageResult) {
            this.sortPageResult = sortPageResult;
        }
    }

    public static class GetSortGoodsInfoFailedEvent {

    }
}

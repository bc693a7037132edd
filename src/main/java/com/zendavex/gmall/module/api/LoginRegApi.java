/*
 * Declares the Retrofit endpoints for login, registration, phone binding, real-name photo upload
 * and password reset. Unlike the static wrappers beside it, this is a bare interface, so callers
 * must create it from a Retrofit instance and run the calls themselves. Most parameters travel as
 * query strings even on POST, and each action is chosen by the do value in the path.
 */
package com.zendavex.gmall.module.api;

import com.zendavex.gmall.barcode_module.camera.response.RealNameAuthResponse;
import com.zendavex.gmall.module.login.model.BaseLoginResp;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface LoginRegApi {
    //登录
    @POST("/ajax/interface/user/user_reg_login?do=login")
    Call<BaseLoginResp> doLoginWithSmsCode(@Query("mobile") String phoneNo, @Query("verify_code") String captcha, @Query("registration_id") String registrationId);

    /**
     * Password login sends the phone, password and registration id as URL query parameters.
     */
    @POST("/ajax/interface/user/user_reg_login?do=login2")
    Call<BaseLoginResp> doLoginWithPwd(@Query("mobile") String phoneNo, @Query("password") String password, @Query("registration_id") String registrationId);

    @POST("/ajax_session/interface/user/user_reg_login?do=auth")
    Call<BaseLoginResp> doLoginWithWeChat(@Query("unionid") String unionId);

    /**
     * This is the only form-encoded request: all three fields go in the POST body, and the do
     * action is sent as a field rather than in the path.
     */
    @FormUrlEncoded
    @POST("/ajax_session/user/realNameAuth")
    Call<RealNameAuthResponse> doUploadPicture(
            @Field("do") String dopictrues,
            @Field("logkey") String logkey,
            @Field("photo") String photo
    );

    //登录验证码
    @GET("/ajax/interface/user/user_reg_login?do=get_login_verify_code")
    Call<BaseLoginResp> getLoginSmsCode(@Query("mobile") String phoneNo);

    //注册
    @GET("/ajax_session/interface/user/user_reg_login?do=get_reg_sms")
    Call<BaseLoginResp> getRegSmsCode(@Query("mobile") String phoneNo);

    @POST("/ajax_session/interface/user/user_reg_login?do=reg")
    Call<BaseLoginResp> doRegister(@Query("mobile") String phoneNo, @Query("sms_code") String captcha, @Query("registration_id") String registrationId);

    /**
     * Each map entry becomes a query parameter whose value Retrofit turns into a string. A null
     * key or value makes Retrofit reject the request.
     */
    @POST("/ajax_session/interface/user/user_reg_login?do=reg_success")
    Call<BaseLoginResp> doCompleteRegInfo(@QueryMap Map<String, Object> param);

    //绑定手机号
    @GET("/ajax_session/interface/user/user_reg_login?do=get_bind_sms")
    Call<BaseLoginResp> getBindSms(@Query("mobile") String phoneNo);

    /**
     * Binding sends the phone, SMS code, company_no and registration id together in one request.
     */
    @POST("/ajax_session/interface/user/user_reg_login?do=bind")
    Call<BaseLoginResp> doBindPhone(@Query("mobile") String phoneNo, @Query("sms_code") String captcha, @Query("company_no") String companyNo, @Query("registration_id") String rid);

    //重置密码
    @POST("/ajax_session/interface/user/user_reg_login?do=get_change_sms")
    Call<BaseLoginResp> getResetPwdSmsCode(@Query("mobile") String phoneNo);

    /**
     * Resetting needs the phone, a verify_code and the new password, all sent as query parameters.
     */
    @POST("/ajax_session/interface/user/user_reg_login?do=pass_change")
    Call<BaseLoginResp> doResetPwd(@Query("mobile") String phoneNo, @Query("verify_code") String captcha, @Query("password") String new_pass);
}

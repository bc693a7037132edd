/*
 * Unwraps a BaseResponse body: code 1000 goes to onSuccess with the data and message, and any
 * other code goes to onError with the code and message.
 */
package com.zendavex.gmall.base_module.network.callback;

import com.zendavex.gmall.base_module.network.bean.BaseResponse;

import retrofit2.Response;

public abstract class BaseResponseCallback<T> extends  BaseJYGCallback<BaseResponse<T>>
{

    @Override
    public void onSuccess(Response<BaseResponse<T>> response) {
        BaseResponse<T> body = response.body();
        //code 为 1000 表示请求成功
        if (body.getCode() == 1000) {
            onSuccess(body.getData(),body.getMsg());
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    /**
     * Subclasses implement both; exactly one of them runs for each response passed to
     * onSuccess(Response).
     */
    public abstract void onSuccess(T data,String msg);
    public abstract void onError(int code,String message);
}

/*
 * Same unwrapping as BaseResponseCallback but for a BaseResult body: code 1000 passes only
 * getResult to onSuccess, and other codes pass code and message to onError.
 */
package com.zendavex.gmall.base_module.network.callback;

import com.zendavex.gmall.base_module.network.bean.BaseResult;

import retrofit2.Response;

public abstract class BaseResultCallback<T> extends  BaseJYGCallback<BaseResult<T>>
{

    @Override
    public void onSuccess(Response<BaseResult<T>> response) {
        BaseResult<T> body = response.body();
        //code 为 1000 表示请求成功
        if (body.getCode() == 1000) {
            onSuccess(body.getResult());
        } else {
            onError(body.getCode(), body.getMsg());
        }
    }

    /**
     * Unlike BaseResponseCallback, the message is not passed on success.
     */
    public abstract void onSuccess(T data);
    public abstract void onError(int code,String message);
}

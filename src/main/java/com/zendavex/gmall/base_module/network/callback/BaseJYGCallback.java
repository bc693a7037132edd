/*
 * Only the HTTP status is checked here, so any code inside the body is left to onSuccess to
 * handle.
 */
package com.zendavex.gmall.base_module.network.callback;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/**
 * 请求回调：HTTP 成功交给 onSuccess，网络失败或 HTTP 错误码交给 onFail，已取消的请求不回调
 */
public abstract class BaseJYGCallback<T> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onSuccess(response);
        } else {
            // Non-2xx answers are wrapped in HttpException so onFail receives them the same way as
            // network errors.
            onFail(call, new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (!call.isCanceled()) {
            onFail(call, t);
        }
    }

    public abstract void onSuccess(Response<T> response);

    public abstract void onFail(Call<T> call, Throwable t);
}

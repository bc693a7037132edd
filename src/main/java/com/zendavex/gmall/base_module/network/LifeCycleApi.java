/*
 * Wraps a Retrofit service interface in a dynamic proxy that records every returned Call, and
 * cancels those calls when the observed lifecycle reaches ON_DESTROY. The constructor builds the
 * real service through createService, which subclasses may override, and the proxy forwards each
 * method call and keeps its result. Callers use getService, and must register this object as a
 * lifecycle observer for the cancellation to happen.
 */
package com.zendavex.gmall.base_module.network;

import android.util.Log;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Call;

public class LifeCycleApi<T> implements LifecycleObserver {
    /**
     * Copy-on-write list, so calls added from other threads while cancelAllRequest iterates do not
     * break the loop.
     */
    private List<Call> requestList = new CopyOnWriteArrayList<>();
    private T serviceProxy;
    String TAG;

    public LifeCycleApi(Class<T> tClass) {
        TAG = tClass.getSimpleName();
        T originalService = createService(tClass);
        // Every method invoked on the proxy is forwarded to the real service and its result cast
        // to Call, so each interface method must return a retrofit Call.
        serviceProxy = (T) Proxy.newProxyInstance(tClass.getClassLoader(), new Class[]{tClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                Call call = (Call) method.invoke(originalService, args);
                requestList.add(call);
                return call;
            }
        });
    }

    /**
     * Cancels each recorded call not already cancelled, then empties the list so the calls are no
     * longer held.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    private final void cancelAllRequest() {
        Log.e(TAG, "cancelAllRequest");
        for (Call call : requestList) {
            if (call != null && !call.isCanceled()) {
                call.cancel();
            }
        }
        requestList.clear();
    }

    /**
     * 返回指定类型的service
     */
    protected T createService(Class<T> tClass) {
        // The default uses JYGClient, so JYGClient.init must have run before this object is
        // constructed.
        return JYGClient.getInstance().create(tClass);
    }

    /**
     * 返回service代理类
     *
     * @return service代理类对象
     */
    public final T getService() {
        return serviceProxy;
    }
}

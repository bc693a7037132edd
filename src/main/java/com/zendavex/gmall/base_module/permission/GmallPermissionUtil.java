/*
 * Turns a runtime-permission request from a Fragment into a single granted or denied callback.
 * requestPermissions drops the permissions that are already held. If none remain, it answers at
 * once; otherwise it stores the callback in callbacks under requestCode and asks the fragment for
 * the rest. onRequestPermissionsResult, which the host must forward, takes the callback back out
 * by the same code. Requests that share a code share one slot.
 */
package com.zendavex.gmall.base_module.permission;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.SparseArray;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：请求一组权限，全部授予回调 onGranted，否则 onDenied。
 * 已经授予的权限不再请求，全部已授予时立即回调 onGranted。
 * 回调按 requestCode 保存，宿主 Fragment 的 onRequestPermissionsResult 需转给本类；
 * 页面销毁时调用 unRigisterCallback 丢弃未返回的回调。
 */
public class GmallPermissionUtil {

    protected SparseArray<OnPermissionCallback> callbacks = new SparseArray<>();

    public void requestPermissions(Fragment fragment, int requestCode, String[] permissions, OnPermissionCallback callback) {
        String[] notGranted = notGranted(fragment.getContext(), permissions);
        if (notGranted.length == 0) {
            callback.onGranted();
            return;
        }
        // A second request with the same requestCode, made before the first one is answered,
        // replaces the stored callback, so the first callback is never called.
        callbacks.put(requestCode, callback);
        fragment.requestPermissions(notGranted, requestCode);
    }

    protected String[] notGranted(Context context, String[] permissions) {
        List<String> list = new ArrayList<>();
        // An empty permissions array gives an empty result, so requestPermissions calls onGranted
        // at once.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                list.add(permission);
            }
        }
        return list.toArray(new String[0]);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // The callback is removed before it is called, so a repeated result for the same code
        // finds nothing and returns early.
        callbacks.remove(requestCode);
        // 请求被打断时 grantResults 为空，按拒绝处理
        boolean granted = grantResults.length > 0;
        // One refusal denies the whole set: results of [GRANTED, DENIED] end in onDenied.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    public void unRigisterCallback() {
        callbacks.clear();
    }

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }
}

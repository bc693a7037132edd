/*
 * Adds an Activity-started permission request to GmallPermissionUtil and reuses its callback
 * table, so the inherited result handling answers both kinds of request.
 */
package com.zendavex.gmall.module.util;

import android.app.Activity;

import androidx.core.app.ActivityCompat;

import com.zendavex.gmall.base_module.permission.GmallPermissionUtil;

/**
 * 运行时权限（Activity 或 Fragment 发起）：全部授予回调 onGranted，否则 onDenied。
 * Fragment 发起与结果分发同 GmallPermissionUtil，这里加上 Activity 发起。
 */
public class JXPermissionUtil extends GmallPermissionUtil {

    public void requestPermissions(Activity activity, int requestCode, String[] permissions, OnPermissionCallback callback) {
        // Only permissions not yet held are asked for; when all are held, the callback runs at
        // once and nothing is stored.
        String[] notGranted = notGranted(activity, permissions);
        if (notGranted.length == 0) {
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        ActivityCompat.requestPermissions(activity, notGranted, requestCode);
    }

    public interface OnPermissionCallback extends GmallPermissionUtil.OnPermissionCallback {
    }
}

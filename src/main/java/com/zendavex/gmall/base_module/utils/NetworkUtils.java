/*
 * Reports whether the device has an active network that is connected right now, using
 * ConnectivityManager's active-network info; a missing service or no active network both count as
 * offline.
 */
package com.zendavex.gmall.base_module.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public class NetworkUtils {
    /**
     * 当前是否有可用的网络连接
     */
    public static boolean isConnectInternet(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}

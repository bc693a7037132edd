/*
 * Lazy singleton that looks up an installed package's versionCode or versionName through
 * PackageManager. getInstance is synchronized, so concurrent first calls do not each build an
 * instance.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class JYGUpdateManager {

    public static JYGUpdateManager manager;

    public synchronized static JYGUpdateManager getInstance() {
        if (manager == null) {
            manager = new JYGUpdateManager();
        }
        return manager;
    }

    /**
     * 获取指定包名的versionCode值
     * */
    public int getPackageVersionCode(Context context, String packageName) {
        // Stays 0 if the lookup throws, for example when packageName is not installed, so callers
        // see 0 for an unknown version.
        int versionCode = 0;
        try {
            // 获取软件版本号，对应AndroidManifest.xml下android:versionCode
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 获取指定包名的versionName值
     * */
    public String getPackageVersionName(Context context, String packageName) {
        // Stays null when the lookup fails, so callers receive null rather than an exception.
        String versionName = null;
        try {
            // 获取软件版本名，对应AndroidManifest.xml下android:versionName
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

}

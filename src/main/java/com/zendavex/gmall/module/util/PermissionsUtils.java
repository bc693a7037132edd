package com.zendavex.gmall.module.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.b_2;

/**
 *  * 动态权限申请管理类 
 *  */

public class PermissionsUtils {

	public static boolean hasPermissions(Context context, String[] permissions) {
		// Stops at the first permission not granted. An empty array returns true.
		for (String permission : permissions) {
			if (b_2.b(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

}

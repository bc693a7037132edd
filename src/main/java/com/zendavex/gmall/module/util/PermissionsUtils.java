/*
 * Reports whether every permission in the array is currently granted to the context, returning
 * false at the first one that is not; an empty array yields true.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 *  * 动态权限申请管理类 
 *  */

public class PermissionsUtils {

	public static boolean hasPermissions(Context context, String[] permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

}

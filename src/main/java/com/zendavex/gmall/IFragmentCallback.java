package com.zendavex.gmall;

import android.os.Bundle;

/**
 * Callback that carries a command code, a status code and a Bundle of values.
 */
public interface IFragmentCallback {
	/**
	 * Fragment回调接口
	 * 
	 * @param requestCode
	 *            命令码
	 * @param returnCode
	 *            状态码
	 * @param bundle
	 *            状态值
	 * */
	public void onFragmentCallback(int requestCode, int returnCode,
			Bundle bundle);
}

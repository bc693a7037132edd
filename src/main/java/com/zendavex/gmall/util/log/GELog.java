/*
 * Logs at error level, and a null message is printed as the text null.
 */
package com.zendavex.gmall.util.log;

import android.util.Log;

/**
 * 日志输出
 */
public class GELog {
    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}

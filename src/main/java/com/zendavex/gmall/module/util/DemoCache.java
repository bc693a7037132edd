/*
 * Keeps one shared Context in a static field, null until assigned.
 */
package com.zendavex.gmall.module.util;

import android.content.Context;

public class DemoCache {

    public static Context context;

}

/*
 * Each subclass receives the context in onAppCreate to run its setup.
 */
package com.zendavex.gmall.base_module;

import android.content.Context;

/**
 * 各业务模块的启动入口，应用创建时调用
 */
public abstract class GmallBaseAppInit {
    public abstract void onAppCreate(Context context);
}

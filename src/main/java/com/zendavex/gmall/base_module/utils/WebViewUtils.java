package com.zendavex.gmall.base_module.utils;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zendavex.gmall.base_module.router.RouterPathDef;

/**
 * Opens a url in the app's web shell, reached by its router path.
 */
public class WebViewUtils {

    public static void goToIntent(Context context, String url) {
        ARouter.getInstance().build(RouterPathDef.PATH_WEBVIEW)
                .withString("url", url)
                .navigation(context);
    }
}

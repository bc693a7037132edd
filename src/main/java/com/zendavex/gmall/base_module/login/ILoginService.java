/*
 * Login contract: open a login screen with extra arguments, and report whether the user is logged
 * in.
 */
package com.zendavex.gmall.base_module.login;

import android.content.Context;
import android.os.Bundle;

public interface ILoginService {

    void startLoginActivity(Context context, Bundle bundle);

    /**
     * 判断是否已经登录
     *
     * @return true:已经登录
     */
    boolean isLogin();
}

/*
 * Community login hook that only shows a long toast asking the user to log in first; it never
 * calls the listener, so no login result is reported.
 */
package com.zendavex.gmall.find;

import android.content.Context;
import android.widget.Toast;

import com.umeng.comm.core.login.AbsLoginImpl;
import com.umeng.comm.core.login.LoginListener;

/**
 * 社区登录实现，仅提示用户先登录
 * 
 */
public class LoginImp extends AbsLoginImpl {

    @Override
    protected void onLogin(Context context, LoginListener listener) {
        Toast.makeText(context, "请先登录,或退出当前帐号重新登录", Toast.LENGTH_LONG).show();
    }

}

package com.umeng.comm.core.login;

import android.content.Context;

/**
 * Stand-in for the Umeng community SDK's AbsLoginImpl: the app's own sign-in for the community.
 * login() hands over to the subclass's onLogin.
 */
public abstract class AbsLoginImpl {

    public void login(Context context, LoginListener listener) {
        onLogin(context, listener);
    }

    protected abstract void onLogin(Context context, LoginListener listener);
}

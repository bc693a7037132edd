/*
 * A do-nothing ILoginService: each call only logs an error, isLogin always returns false and
 * startLoginActivity starts nothing, so callers see the user as logged out.
 */
package com.zendavex.gmall.base_module.login;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public class NullLoginService implements ILoginService {
    /**
     * The tag is the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = getClass().getSimpleName();

    @Override
    public boolean isLogin() {
        Log.e(TAG, "loginservice didn't set,call NullLoginService.isLogin,always return false");
        return false;
    }

    @Override
    public void startLoginActivity(Context context, Bundle bundle) {
        Log.e(TAG, "loginservice didn't set,call NullLoginService.startLoginActivity,it does noting");
    }


}

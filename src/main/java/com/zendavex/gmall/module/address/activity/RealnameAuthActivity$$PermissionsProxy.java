/*
 * Forwards permission outcomes to a RealnameAuthActivity: a grant or denial for request code 1001
 * calls the activity's matching handler, other codes are ignored, the rationale and intent hooks
 * do nothing, and customRationale always returns false.
 */
package com.zendavex.gmall.module.address.activity;

import android.content.Intent;

import com.joker.api.b_2;
import com.joker.api.c.c_2;

public class RealnameAuthActivity$$PermissionsProxy implements c_2.a_2<RealnameAuthActivity> {


    @Override
    public void startSyncRequestPermissionsMethod(RealnameAuthActivity target) {
        b_2.a(target,"null",0);
    }

    @Override
    public void rationale(RealnameAuthActivity target, int requestCode) {

    }

    @Override
    public void denied(RealnameAuthActivity target, int requestCode) {
        // 1001 is the same value as the activity's FILE_CODE, the code its storage permission
        // request uses.
        if (requestCode == 1001)
            target.onPermissionsDenied(1001);
    }

    @Override
    public void granted(RealnameAuthActivity target, int requestCode) {
        if (requestCode == 1001)
            target.onPermissionsGranted(1001);
    }

    @Override
    public void intent(RealnameAuthActivity target, int requestCode, Intent intent) {

    }

    @Override
    public boolean customRationale(RealnameAuthActivity target, int requestCode) {
        return false;
    }
}

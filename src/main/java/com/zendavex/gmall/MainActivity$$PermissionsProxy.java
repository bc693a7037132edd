/*
 * Routes permission outcomes to MainActivity by request code: for code 1, a grant calls
 * onPermissonsGranted(1), a denial calls onPermissonsDeneid(1) and a rationale calls rationale(1).
 * Other codes are ignored, customRationale always returns false, and intent does nothing.
 */
package com.zendavex.gmall;

import android.content.Intent;

import com.joker.api.b_2;
import com.joker.api.c.c_2;

public class MainActivity$$PermissionsProxy implements c_2.a_2<MainActivity> {
    @Override
    public void granted(MainActivity target, int requestCode) {
        // Code 1 is the same value MainActivity uses for PERMCODE_FILE, so only the storage
        // request made before an update reaches the activity through this class.
        if (requestCode == 1) {
            target.onPermissonsGranted(1);
        }
    }

    @Override
    public boolean customRationale(MainActivity target, int requestCode) {
        return false;
    }

    @Override
    public void intent(MainActivity target, int requestCode, Intent intent) {
    }

    @Override
    public void denied(MainActivity target, int requestCode) {
        if (requestCode == 1) {
            target.onPermissonsDeneid(1);
        }
    }

    @Override
    public void rationale(MainActivity target, int requestCode) {
        if (requestCode == 1) {
            target.rationale(1);
        }
    }
    @Override
    public void startSyncRequestPermissionsMethod(MainActivity activity) {
        b_2.a(activity, "null", 0);
    }
}

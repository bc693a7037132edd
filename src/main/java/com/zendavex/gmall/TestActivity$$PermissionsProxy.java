/*
 * Connects permission results to TestActivity. granted and denied each switch on the request code
 * and call the activity's matching handler for codes 0 to 3. Any other code does nothing. The
 * rationale and intent callbacks are empty, and customRationale returns false whatever the code.
 */
package com.zendavex.gmall;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.joker.api.b_2;
import com.joker.api.c.c_2;

public class TestActivity$$PermissionsProxy implements c_2.a_2<TestActivity> {

    @Override
    public void startSyncRequestPermissionsMethod(@NonNull TestActivity instance) {

        // Passes the activity, the literal text "null" and code 0 to b_2.a; no permission list is
        // built here.
        b_2.a(instance, "null", 0);
    }

    @Override
    public void rationale(@NonNull TestActivity instance, int requestCode) {

    }

    @Override
    public boolean customRationale(@NonNull TestActivity instance, int requestCode) {
        return false;
    }

    @Override
    public void intent(@NonNull TestActivity instance, int requestCode, @NonNull Intent intent) {

    }

    @Override
    public void granted(@NonNull TestActivity instance, int requestCode) {
        // These cases match the {0, 1, 2, 3} list on onPermissionsGranted, so a code outside that
        // list is dropped without a call.
        switch (requestCode) {

            case 0:
                instance.onPermissionsGranted(0);
                break;
            case 1:
                instance.onPermissionsGranted(1);
                break;
            case 2:
                instance.onPermissionsGranted(2);
                break;
            case 3:
                instance.onPermissionsGranted(3);
                break;
        }
    }

    @Override
    public void denied(@NonNull TestActivity instance, int requestCode) {
        // Same code range as granted; each listed code reaches the single denied handler, which
        // shows one toast for all of them.
        switch (requestCode) {

            case 0:
                instance.onPermissionsDenied(0);
                break;
            case 1:
                instance.onPermissionsDenied(1);
                break;
            case 2:
                instance.onPermissionsDenied(2);
                break;
            case 3:
                instance.onPermissionsDenied(3);
                break;
        }
    }
}

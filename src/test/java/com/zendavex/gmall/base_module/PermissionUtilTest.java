/*
 * Tests two permission helpers under Robolectric, driven the way screens drive them. Each test
 * asks through a helper, reads the request the shadow activity recorded, then replays the user's
 * answer with answer(). That answer goes through the platform's request-permissions path, so the
 * activity routes it to its own or the fragment's override and on into the helper. Both callback
 * kinds append "granted;" or "denied;" to the heard buffer, so each assertion checks the whole
 * ordered history of callbacks in that test, not only the last one.
 */
package com.zendavex.gmall.base_module;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zendavex.gmall.base_module.permission.GmallPermissionUtil;
import com.zendavex.gmall.module.util.JXPermissionUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/**
 * The permission helpers as the screens use them: the screen asks through the helper and forwards
 * its onRequestPermissionsResult to it. Permissions already granted by the platform are not asked
 * again; the callback hears onGranted only when every permission is granted.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionUtilTest {

    /** A fragment as HomeFragment/GoodsFragmentNew use GmallPermissionUtil. */
    public static class AskingFragment extends Fragment {
        /**
         * The test reaches this field directly to ask and to unregister; an answer reaches the
         * helper only through the override below.
         */
        final GmallPermissionUtil permissionUtil = new GmallPermissionUtil();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // super runs first so the Fragment keeps its default handling; without the next line
            // the helper would never hear a real answer, and neither onGranted nor onDenied would
            // fire.
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /** An activity as MessageCenterActivity uses JXPermissionUtil. */
    public static class AskingActivity extends FragmentActivity {
        final JXPermissionUtil permissionUtil = new JXPermissionUtil();

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // The request code is passed on unchanged, so the helper sees the same code it was
            // asked with (2 in the test).
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * JUnit makes a new test instance for each test method, so this record starts empty in every
     * test and grows only within it.
     */
    private final StringBuilder heard = new StringBuilder();

    /** The user's answer to the last request, delivered as the platform's permission screen does. */
    private static void answer(FragmentActivity activity, ShadowActivity.PermissionsRequest request, int... results) {
        // The names and results arrays are paired by index, so results must hold one int per
        // requested permission, in the same order.
        Intent data = new Intent();
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", request.requestedPermissions);
        data.putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", results);
        // Dispatching under the "@android:requestPermissions:" key makes the activity treat this
        // as a permission answer and call onRequestPermissionsResult with request.requestCode.
        shadowOf(activity).internalCallDispatchActivityResult("@android:requestPermissions:",
                request.requestCode, Activity.RESULT_OK, data);
    }

    /**
     * A new callback is made for each request; both helpers' callbacks write the same tokens, so
     * the tests compare the same strings whichever helper fired.
     */
    private GmallPermissionUtil.OnPermissionCallback gmallCallback() {
        return new GmallPermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                heard.append("granted;");
            }

            @Override
            public void onDenied() {
                heard.append("denied;");
            }
        };
    }

    private JXPermissionUtil.OnPermissionCallback jxCallback() {
        return new JXPermissionUtil.OnPermissionCallback() {
            @Override
            public void onGranted() {
                heard.append("granted;");
            }

            @Override
            public void onDenied() {
                heard.append("denied;");
            }
        };
    }

    @Test
    public void fragmentIsGrantedAtOnceOrAsksForWhatIsMissingAndHearsTheDenial() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        AskingFragment fragment = new AskingFragment();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "asking").commitNow();
        ShadowActivity shadow = shadowOf(activity);
        // Only CAMERA is granted at the application level, which lets the two-permission request
        // below show that granted ones are left out.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        // already granted: no request, onGranted at once
        fragment.permissionUtil.requestPermissions(fragment, 1, new String[]{Manifest.permission.CAMERA}, gmallCallback());
        assertEquals("granted;", heard.toString());
        // Null proves nothing went to the platform, so onGranted came from the pre-check alone.
        assertNull(shadow.getLastRequestedPermission());

        // only the missing permission is asked for; the user's denial reaches onDenied
        fragment.permissionUtil.requestPermissions(fragment, 0, new String[]{
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, gmallCallback());
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // Of CAMERA and RECORD_AUDIO only RECORD_AUDIO is missing, so the request names just that
        // one and answer sends one result to match.
        assertArrayEquals(new String[]{Manifest.permission.RECORD_AUDIO}, request.requestedPermissions);
        answer(activity, request, PackageManager.PERMISSION_DENIED);
        // The earlier "granted;" stays and the denial appends "denied;".
        assertEquals("granted;denied;", heard.toString());

        // after unRigisterCallback (the screen is destroyed) a late answer is dropped
        fragment.permissionUtil.requestPermissions(fragment, 2, new String[]{Manifest.permission.RECORD_AUDIO}, gmallCallback());
        request = shadow.getLastRequestedPermission();
        // Unregistering happens between the request and its answer, as when the screen is
        // destroyed while the dialog is up.
        fragment.permissionUtil.unRigisterCallback();
        answer(activity, request, PackageManager.PERMISSION_GRANTED);
        // The answer was dispatched the normal way, so the unchanged text shows the helper itself
        // dropped it.
        assertEquals("granted;denied;", heard.toString());
    }

    @Test
    public void activityHearsOnGrantedOnlyWhenTheUserGrantsEverything() {
        AskingActivity activity = Robolectric.buildActivity(AskingActivity.class).setup().get();
        String[] permissions = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        activity.permissionUtil.requestPermissions(activity, 2, permissions, jxCallback());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Nothing is granted in this test, so the helper asks for both permissions in the given
        // order.
        assertArrayEquals(permissions, request.requestedPermissions);
        answer(activity, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED);
        // One denial of two is enough: GRANTED then DENIED gives "denied;" and no "granted;".
        assertEquals("denied;", heard.toString());

        // A second request reuses code 2 with a new callback; both granted appends "granted;"
        // after the earlier "denied;".
        activity.permissionUtil.requestPermissions(activity, 2, permissions, jxCallback());
        request = shadowOf(activity).getLastRequestedPermission();
        answer(activity, request, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED);
        assertEquals("denied;granted;", heard.toString());
    }
}

package com.zendavex.gmall.base_module.permission;

import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Runtime-permission helper for fragments. requestPermissions calls back at once when every
 * permission is already granted; otherwise it asks through the fragment and keeps the callback
 * under the request code until the fragment forwards onRequestPermissionsResult here. Each caller
 * uses its own request code (GoodsFragmentNew: 0 share image, 2 customer service; HomeFragment: 1
 * scan).
 */
public class GmallPermissionUtil {

    private final Map<Integer, OnPermissionCallback> callbacks = new HashMap<>();

    public void requestPermissions(Fragment fragment, int requestCode, String[] permissions, OnPermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(fragment.requireContext(), permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        callbacks.put(requestCode, callback);
        fragment.requestPermissions(missing.toArray(new String[0]), requestCode);
    }

    /**
     * Calls the callback kept for requestCode once: onGranted when every permission was granted,
     * else onDenied. Results of codes asked elsewhere are ignored.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        OnPermissionCallback callback = callbacks.remove(requestCode);
        if (callback == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        if (granted) {
            callback.onGranted();
        } else {
            callback.onDenied();
        }
    }

    /**
     * Drops every kept callback, so a result arriving after the fragment is gone reaches nobody.
     */
    public void unRigisterCallback() {
        callbacks.clear();
    }

    public interface OnPermissionCallback {
        void onGranted();

        void onDenied();
    }
}

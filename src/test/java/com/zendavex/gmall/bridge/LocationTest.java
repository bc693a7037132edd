/*
 * Drives jsLocation through the web shell's bridge, with the location manager reading latitude and
 * longitude from system properties the test sets. With the three permissions granted, the
 * coordinates reach the page as a _sys_callback script; once the properties are cleared, the
 * page's last loaded URL stays as it was. With nothing granted, a refusal fed to
 * onRequestPermissionsResult raises a toast and nothing goes to the page. The @After hook clears
 * both properties so a value set in one test never carries into the next.
 */
package com.zendavex.gmall.bridge;

import android.Manifest;

import com.tencent.map.geolocation.TencentLocationManager;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** jsLocation: with the permissions, the stand-in location goes back to the page; without a fix
 *  the page hears nothing; refused permissions are told in a toast. */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    /**
     * The refusal test hands these names back with three -1 results, one for each entry.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @After
    public void noLocation() {
        System.clearProperty(TencentLocationManager.PROP_LAT);
        System.clearProperty(TencentLocationManager.PROP_LNG);
    }

    @Test
    public void theLocationGoesBackToThePage() throws Exception {
        shadowOf(BridgeSupport.app()).grantPermissions(PERMISSIONS);
        System.setProperty(TencentLocationManager.PROP_LAT, "31.2304");
        System.setProperty(TencentLocationManager.PROP_LNG, "121.4737");
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("jsLocation");
        // The property strings reach the page unchanged, with longitude placed before latitude in
        // the JSON.
        assertEquals("javascript:_sys_callback({\"target\":\"get_location\",\"longitute\":\"121.4737\",\"latitude\":\"31.2304\"})", web.lastJs());

        // no fix: nothing goes back
        noLocation();
        // A new shell is opened so that before holds this shell's own starting URL, not the first
        // shell's location callback.
        BridgeSupport other = BridgeSupport.open(BridgeSupport.PAGE);
        String before = other.lastJs();
        other.call("jsLocation");
        assertEquals(before, other.lastJs());
    }

    @Test
    public void refusedPermissionsAreTold() throws Exception {
        System.setProperty(TencentLocationManager.PROP_LAT, "31.2304");
        System.setProperty(TencentLocationManager.PROP_LNG, "121.4737");
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        String before = web.lastJs();
        web.call("jsLocation");
        // Code 2 with -1 (PERMISSION_DENIED) for each entry plays the user refusing; nothing was
        // granted in this test.
        web.activity.onRequestPermissionsResult(2, PERMISSIONS, new int[]{-1, -1, -1});
        // Idling runs the posted work so the toast exists before it is read.
        BridgeSupport.idle();
        assertEquals("无法获取定位权限，请到设置中授权", ShadowToast.getTextOfLatestToast());
        assertEquals(before, web.lastJs());
    }
}

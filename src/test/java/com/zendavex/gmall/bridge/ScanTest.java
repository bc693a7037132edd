/*
 * Drives the scan flows end to end without a camera. scan() builds the capture screen from the
 * intent a caller started, pulls the BarcodeView's private callback by reflection and hands it a
 * decoded EAN-13 result; the capture screen's result is then delivered to the caller's shadow. The
 * tests check that a scan URL plus the code opens a new shell, that an empty scan URL sends the
 * code to the page, that the home scan button reaches the same shell URL, and that ccbShualian's
 * camera screen finishes cancelled with nothing sent to the page.
 */
package com.zendavex.gmall.bridge;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zendavex.gmall.CaptureActivityPortrait;
import com.zendavex.gmall.MainActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.TestActivity;
import com.zendavex.gmall.scancode_module.CameraActivity;
import com.zendavex.gmall.testsupport.TestServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.lang.reflect.Field;

import static com.zendavex.gmall.bridge.BridgeSupport.classOf;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning: the page's jsScanUrl and the home page's scan button open the portrait capture
 *  screen (route /scancodeModule/captureActivity) for a result; the code it decodes comes back to
 *  the shell and to the main screen; ccbShualian's face photo screen takes no photo. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    /**
     * The URL ends in "barcode=", so appending the decoded code gives the URL the next shell opens
     * with.
     */
    private static final String SCAN_URL = "http://go.shop.example/gemart/index?barcode=";

    @BeforeClass
    public static void server() {
        TestServer.start();
    }

    @Before
    public void camera() {
        // the main screen asks for the location when the version check answers: granted, it asks nothing
        shadowOf(BridgeSupport.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION);
        // the capture screen beeps on a decode: the player plays any sound, 0.2 s long
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
    }

    /** The capture screen started by intent, after its camera view has been handed a decoded code. */
    private static CaptureActivityPortrait scan(Intent intent, String code) throws Exception {
        CaptureActivityPortrait capture = Robolectric.buildActivity(CaptureActivityPortrait.class, intent).setup().get();
        DecoratedBarcodeView scanner = capture.findViewById(R.id.zxing_barcode_scanner);
        BarcodeView view = scanner.getBarcodeView();
        // The field is private with no getter, so reflection is the only way in; if the library
        // renamed it, getDeclaredField would throw NoSuchFieldException.
        Field f = BarcodeView.class.getDeclaredField("callback");
        f.setAccessible(true);
        BarcodeCallback decoder = (BarcodeCallback) f.get(view);
        // Only the text and the format are filled in; raw bytes, result points and the source
        // image are all null.
        decoder.barcodeResult(new BarcodeResult(new Result(code, null, null, BarcodeFormat.EAN_13), null));
        // Idling runs the work the decode posted, such as the beep and the finish the caller then
        // checks.
        BridgeSupport.idle();
        return capture;
    }

    /** The page's jsScanUrl: the capture screen it starts decodes the code and answers the shell. */
    private static void pageScan(BridgeSupport web, String scanUrl, String code) throws Exception {
        web.call("jsScanUrl", scanUrl);
        // The shadow keeps separate for-result and plain queues; the next line pops the plain one
        // too, so a later nextStarted does not return the capture intent.
        ShadowActivity.IntentForResult started = shadowOf(web.activity).getNextStartedActivityForResult();
        web.nextStarted();
        assertEquals(CaptureActivityPortrait.class, classOf(started.intent));
        CaptureActivityPortrait capture = scan(started.intent, code);
        assertTrue(capture.isFinishing());
        // The answer is matched to the started intent and idled, as the platform would return it
        // to the shell.
        web.answer(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void pageScanOpensTheScanUrlWithTheBarcode() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        pageScan(web, SCAN_URL, "6901234567892");
        Intent next = web.nextStarted();
        assertEquals(TestActivity.class, classOf(next));
        // Example: SCAN_URL followed by "6901234567892" is the URL the new shell gets.
        assertEquals(SCAN_URL + "6901234567892", next.getStringExtra("url"));
    }

    @Test
    public void withoutScanUrlTheBarcodeGoesBackToThePage() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        // A code holding a double quote shows the escaping: 69"01 arrives in the JSON as "69\"01".
        pageScan(web, "", "69\"01");
        assertEquals("javascript:_sys_callback({\"target\":\"barcode\",\"barcode\":\"69\\\"01\"})", web.lastJs());
        assertNull(web.nextStarted());
    }

    @Test
    public void homeScanOpensTheBarcodePageInTheWebShell() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Idling lets the main screen's startup work, such as the version-check answer, settle
        // before the click.
        BridgeSupport.idle();
        main.findViewById(R.id.ivScan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(CaptureActivityPortrait.class, classOf(started.intent));

        CaptureActivityPortrait capture = scan(started.intent, "6901234567892");
        // The main screen gets the capture result through its shadow, just as the shell does in
        // pageScan.
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
        // The home screen starts the shell for a result, so it is read from the for-result queue.
        Intent next = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(TestActivity.class, classOf(next));
        assertEquals(SCAN_URL + "6901234567892", next.getStringExtra("url"));
    }

    @Test
    public void faceScanTakesNoPhoto() throws Exception {
        BridgeSupport web = BridgeSupport.open(BridgeSupport.PAGE);
        web.call("ccbShualian", "{\"logkey\":\"CCB-7f3a\"}");
        ShadowActivity.IntentForResult started = shadowOf(web.activity).getNextStartedActivityForResult();
        web.nextStarted();
        assertEquals(CameraActivity.class, classOf(started.intent));
        // The face screen is started with request code 1001 and carries logkey through unchanged.
        assertEquals(1001, started.requestCode);
        assertEquals("CCB-7f3a", started.intent.getStringExtra("logkey"));

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, started.intent).setup().get();
        // The camera screen finishes during setup with RESULT_CANCELED, without taking a photo.
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        String before = web.lastJs();
        web.answer(started.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        assertNull(web.nextStarted());
        // After the cancelled answer nothing starts and the page's last URL is unchanged.
        assertEquals(before, web.lastJs());
    }
}

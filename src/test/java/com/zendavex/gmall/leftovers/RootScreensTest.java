/*
 * Starts two root-package activities with Robolectric and checks what they do while being created.
 * The pay-result screen gets a CCBPARAM extra and must at once start OrderListActivity with
 * exactly the new-task and clear-task flags. The portrait scanner must contain its barcode view
 * and request the camera permission during setup.
 */
package com.zendavex.gmall.leftovers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import com.zendavex.gmall.CaptureActivityPortrait;
import com.zendavex.gmall.CcbPayResultActivity;
import com.zendavex.gmall.R;
import com.zendavex.gmall.module.order.activity.OrderListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Root-package screens started from outside the app: the CCB pay SDK's result screen hands over to
 * the order list as a fresh task; the portrait scanner shows the barcode view and asks for the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
public class RootScreensTest {

    @Test
    public void ccbPayResultOpensTheOrderListAsANewTask() {
        Intent intent = new Intent().putExtra("CCBPARAM", "SUCCESS=Y&ORDERID=202011180001");
        CcbPayResultActivity activity = Robolectric.buildActivity(CcbPayResultActivity.class, intent).setup().get();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // assertEquals on getFlags requires exactly these two flags and no others.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void portraitScannerShowsTheBarcodeViewAndAsksForTheCamera() {
        ActivityController<CaptureActivityPortrait> controller = Robolectric.buildActivity(CaptureActivityPortrait.class).setup();
        CaptureActivityPortrait activity = controller.get();
        DecoratedBarcodeView scanner = activity.findViewById(R.id.zxing_barcode_scanner);
        assertNotNull(scanner);
        // The shadow keeps the most recent permission request; its first permission must be the
        // camera.
        assertEquals(Manifest.permission.CAMERA,
                shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Runs the scanner through the rest of its lifecycle, so its pause, stop and destroy
        // callbacks are exercised too.
        controller.pause().stop().destroy();
    }
}

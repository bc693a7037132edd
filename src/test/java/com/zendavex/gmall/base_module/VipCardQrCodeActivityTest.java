/*
 * Starts the member code screen through its own startMe from a plain activity, builds it from the
 * captured intent, and checks that the text view shows the passed card string and that the image
 * view's bitmap decodes, through ZXing, back to that same string.
 */
package com.zendavex.gmall.base_module;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zendavex.gmall.R;
import com.zendavex.gmall.base_module.baseui.VipCardQrCodeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The member code screen, as the home page and the personal centre start it with the card info:
 * it shows the card info and a QR code that reads back as that card info.
 */
@RunWith(RobolectricTestRunner.class)
public class VipCardQrCodeActivityTest {

    @Test
    public void showsTheCardInfoAsAQrCode() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        VipCardQrCodeActivity.startMe(from, "GVIP-13900000041-8830");
        // The intent is taken from the shadow rather than written by hand, so its component and
        // extras are exactly what startMe put there.
        Intent started = shadowOf(from).getNextStartedActivity();
        VipCardQrCodeActivity screen = Robolectric.buildActivity(VipCardQrCodeActivity.class, started).setup().get();

        assertEquals("GVIP-13900000041-8830", ((TextView) screen.findViewById(R.id.tvCardInfo)).getText().toString());
        // The cast assumes the image view holds a BitmapDrawable; any other drawable fails the
        // test with a ClassCastException.
        Bitmap qr = ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.ivQrCode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // The ARGB pixels become luminance, HybridBinarizer thresholds them, and QRCodeReader
        // throws if it finds no code, which fails the test through its throws clause.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        assertEquals("GVIP-13900000041-8830", read);
    }
}

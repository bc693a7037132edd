/*
 * Portrait barcode scanner screen, opened by its router path. It inflates the scanner layout and
 * lets a ZXing CaptureManager run a single decode. The library's default result is replaced by a
 * custom result code that carries the decoded text. Every lifecycle callback is passed on to the
 * manager, which needs onResume, onPause and onDestroy to start and stop the scanner preview.
 */
package com.zendavex.gmall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

@Route(path = "/scancodeModule/captureActivity")
public class CaptureActivityPortrait extends Activity{

    private DecoratedBarcodeView barcodeScannerView;

    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.barcode_scan);

        barcodeScannerView = findViewById(R.id.zxing_barcode_scanner);
        // The anonymous subclass overrides returnResult, so the decoded text comes back through
        // setResult before closeAndFinish ends the activity.
        capture = new CaptureManager(this, barcodeScannerView) {
            @Override
            protected void returnResult(BarcodeResult rawResult) {
                // the scan module's answer, as TestActivity and MainActivity read it
                setResult(WebViewResultCode.RESULT_INPUT_BARCODE, new Intent().putExtra("barcode", rawResult.getText()));
                closeAndFinish();
            }
        };
        // The manager is built around the view found above, so the layout has to be inflated
        // first; decode then waits for one barcode and calls returnResult.
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        capture.decode();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view sees each key first; only keys it does not consume reach the default
        // handling, such as Back.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }
}

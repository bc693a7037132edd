package com.zendavex.gmall.scancode_module;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;

/**
 * Stand-in for the scan module's face-photo screen (route /scancodeModule/CameraActivity, opened by
 * the web shell's ccbShualian with the bank's "logkey"); the module is not in the app's sources.
 * There is no camera here: the screen takes no photo and answers as a cancelled camera does
 * (RESULT_CANCELED, no data).
 */
@Route(path = "/scancodeModule/CameraActivity")
public class CameraActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}

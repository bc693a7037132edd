/*
 * Activity result codes. MainActivity checks RESULT_INPUT_BARCODE (2) to read a typed barcode from
 * the returned extras.
 */
package com.zendavex.gmall;

public class WebViewResultCode {
    public static final int RESULT_NOTHING = 0;
    public static final int RESULT_DATA = 1;
    public static final int RESULT_INPUT_BARCODE = 2;
}

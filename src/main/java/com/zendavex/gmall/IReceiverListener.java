/*
 * Callback contract that hands a received Intent to whoever implements it.
 */
package com.zendavex.gmall;

import android.content.Intent;

public interface IReceiverListener {
    void onReceiverCallback(Intent intent);
}

/*
 * A broadcast receiver that hands each received intent unchanged to the listener given to its
 * constructor, so the owner decides what each action means. When that listener is null, broadcasts
 * are ignored.
 */
package com.zendavex.gmall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class UIBroadcaseReceiver extends BroadcastReceiver {
    private IReceiverListener mCallback = null;
    public UIBroadcaseReceiver(IReceiverListener callback){
        mCallback = callback;
    }
    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if(mCallback != null){
            mCallback.onReceiverCallback(intent);
        }
    }
}

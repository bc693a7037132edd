package com.quavenia.im.chat.manager;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the customer-service IM SDK's JXImManager: the SDK singleton. There is no IM
 * server here; init keeps the application context and app key, which the customer-service
 * screen (com.quavenia.ui.view.JXInitActivity) reads.
 */
public class JXImManager {

    private static final String TAG = "JXIm";
    private static final JXImManager INSTANCE = new JXImManager();

    private volatile Context context;
    private volatile String appKey;
    private volatile boolean debug;

    private JXImManager() {
    }

    public static JXImManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appKey) {
        if (context != null) {
            Context app = context.getApplicationContext();
            this.context = app != null ? app : context;
        }
        this.appKey = appKey;
        if (debug) {
            Log.d(TAG, "init " + appKey);
        }
    }

    public void setDebugMode(boolean debug) {
        this.debug = debug;
    }

    public boolean isInitialized() {
        return context != null && appKey != null;
    }
}

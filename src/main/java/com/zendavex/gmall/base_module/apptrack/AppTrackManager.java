/*
 * Holds one process-wide click tracker, which is UmengAppTrack unless setAppTrack replaces it;
 * callers reach it through getInstance().getAppTrack().
 */
package com.zendavex.gmall.base_module.apptrack;

public class AppTrackManager {

    private static AppTrackManager mInstance;

    AppTrackInterface mAppTrack = new UmengAppTrack();

    private AppTrackManager() {
    }

    public static AppTrackManager getInstance() {
        if (mInstance == null) {
            synchronized (AppTrackManager.class) {
                // Checked again inside the lock so that two threads that both saw null create only
                // one manager.
                if (mInstance == null) {
                    mInstance = new AppTrackManager();
                }
            }
        }
        return mInstance;
    }

    public AppTrackInterface getAppTrack() {
        return mAppTrack;
    }

    public void setAppTrack(AppTrackInterface appTrack) {
        mAppTrack = appTrack;
    }
}

/*
 * Uses the same lazy singleton pattern as AppTrackManager, but holds a YgTrackInterface that
 * defaults to YgTrack; setAppTrack swaps it for every later getAppTrack caller.
 */
package com.zendavex.gmall.base_module.apptrack;

/**
 * 易观智能统计 管理类
 */

public class YgTrackManager {

    private static YgTrackManager mInstance;

    YgTrackInterface yTrack = new YgTrack();

    private YgTrackManager() {
    }

    public static YgTrackManager getInstance() {
        if (mInstance == null) {
            synchronized (YgTrackManager.class) {
                if (mInstance == null) {
                    mInstance = new YgTrackManager();
                }
            }
        }
        return mInstance;
    }

    public YgTrackInterface getAppTrack() {
        return yTrack;
    }

    /**
     * Later getAppTrack calls return the new tracker, and a null argument is stored as given.
     */
    public void setAppTrack(YgTrackInterface ygTrackInterface) {
        yTrack = ygTrackInterface;
    }
}

package com.aliyun.player;

import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player SDK's IPlayer: the player contract its callers use.
 */
public interface IPlayer {

    interface OnPreparedListener {
        void onPrepared();
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setDataSource(UrlSource source);

    void setDisplay(SurfaceHolder holder);

    void redraw();

    void prepare();

    void start();

    void stop();

    void release();
}

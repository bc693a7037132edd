package com.aliyun.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceHolder;

import com.aliyun.player.source.UrlSource;

/**
 * Stand-in for the Aliyun player SDK's AliPlayerFactory. The player it makes decodes and draws
 * nothing (no video decoder here) but keeps the player's states: prepare() with a source reports
 * onPrepared on the main looper; start() plays, stop() stops, release() ends the player, after
 * which it does nothing and reports nothing.
 */
public class AliPlayerFactory {

    public static AliPlayer createAliPlayer(Context context) {
        return new PlainPlayer();
    }

    private static class PlainPlayer implements AliPlayer {

        private static final String TAG = "AliPlayer";

        private static final int IDLE = 0;
        private static final int PREPARING = 1;
        private static final int PREPARED = 2;
        private static final int STARTED = 3;
        private static final int STOPPED = 4;
        private static final int RELEASED = 5;

        private final Handler main = new Handler(Looper.getMainLooper());
        private OnPreparedListener preparedListener;
        private UrlSource source;
        private int state = IDLE;

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        @Override
        public void setDataSource(UrlSource source) {
            if (state != RELEASED) {
                this.source = source;
                state = IDLE;
            }
        }

        /**
         * The holder is ignored and redraw() below does nothing, while the real player draws its
         * video frames onto this surface.
         */
        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        @Override
        public void prepare() {
            if (state == RELEASED || source == null || source.getUri() == null) {
                Log.w(TAG, "prepare: no source");
                return;
            }
            state = PREPARING;
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (state != PREPARING) {
                        return;
                    }
                    state = PREPARED;
                    if (preparedListener != null) {
                        preparedListener.onPrepared();
                    }
                }
            });
        }

        @Override
        public void start() {
            if (state == PREPARED || state == STARTED) {
                state = STARTED;
                Log.d(TAG, "playing " + source.getUri());
            }
        }

        @Override
        public void stop() {
            if (state != RELEASED) {
                state = STOPPED;
            }
        }

        @Override
        public void release() {
            state = RELEASED;
            preparedListener = null;
            main.removeCallbacksAndMessages(null);
        }
    }
}

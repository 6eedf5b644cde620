// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media), a video renderer that is not rebuilt here: it draws nothing.
// It only keeps the player state and calls the listeners in order, so the app's playback flow can run.
package com.aliyun.vodplayer.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

/**
 * prepareAsync posts onPrepared (or onError for a vid that is empty); start posts
 * onFirstFrameStart and, after playMillis of playing time, onCompletion. pause keeps the time
 * left, resume plays it out, replay plays the whole clip again. Listeners run on the main looper.
 */
public class AliyunVodPlayer implements IAliyunVodPlayer {

    /** Playing time of every clip, in milliseconds. */
    public static long playMillis = 3000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private PlayerState state = PlayerState.Idle;
    private long left;
    private long startedAt;

    private OnPreparedListener onPrepared;
    private OnFirstFrameStartListener onFirstFrameStart;
    private OnErrorListener onError;
    private OnCompletionListener onCompletion;
    private OnRePlayListener onRePlay;

    private final Runnable complete = new Runnable() {
        @Override
        public void run() {
            state = PlayerState.Completed;
            if (onCompletion != null) {
                onCompletion.onCompletion();
            }
        }
    };

    public AliyunVodPlayer(Context context) {
    }

    public void prepareAsync(AliyunVidSts source) {
        if (source.getVid() == null || source.getVid().isEmpty()) {
            handler.removeCallbacksAndMessages(null);
            handler.post(new Runnable() {
                @Override
                public void run() {
                    state = PlayerState.Error;
                    if (onError != null) {
                        onError.onError(4003, 0, "播放错误:vid为空");
                    }
                }
            });
        } else {
            prepare();
        }
    }

    public void prepareAsync(AliyunLocalSource source) {
        prepare();
    }

    private void prepare() {
        handler.removeCallbacksAndMessages(null);
        handler.post(new Runnable() {
            @Override
            public void run() {
                state = PlayerState.Prepared;
                if (onPrepared != null) {
                    onPrepared.onPrepared();
                }
            }
        });
    }

    public void start() {
        play(playMillis);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onFirstFrameStart != null) {
                    onFirstFrameStart.onFirstFrameStart();
                }
            }
        });
    }

    private void play(long millis) {
        handler.removeCallbacks(complete);
        state = PlayerState.Started;
        left = millis;
        startedAt = SystemClock.uptimeMillis();
        handler.postDelayed(complete, millis);
    }

    public void pause() {
        if (state == PlayerState.Started) {
            handler.removeCallbacks(complete);
            left = Math.max(0, left - (SystemClock.uptimeMillis() - startedAt));
            state = PlayerState.Paused;
        }
    }

    public void resume() {
        if (state == PlayerState.Paused) {
            play(left);
        }
    }

    public void replay() {
        play(playMillis);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (onRePlay != null) {
                    onRePlay.onReplaySuccess();
                }
            }
        });
    }

    public void stop() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Stopped;
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        state = PlayerState.Idle;
        onPrepared = null;
        onFirstFrameStart = null;
        onError = null;
        onCompletion = null;
        onRePlay = null;
    }

    public PlayerState getPlayerState() {
        return state;
    }

    public String getCurrentQuality() {
        return "LD";
    }

    /** Nothing is drawn, so the frame is blank. */
    public Bitmap snapShot() {
        return Bitmap.createBitmap(16, 16, Bitmap.Config.ARGB_8888);
    }

    public void setDisplay(SurfaceHolder holder) {
    }

    public void setVideoScalingMode(VideoScalingMode mode) {
    }

    public void enableNativeLog() {
    }

    public void setNetworkTimeout(int millis) {
    }

    public void setOnPreparedListener(OnPreparedListener l) {
        onPrepared = l;
    }

    public void setOnFirstFrameStartListener(OnFirstFrameStartListener l) {
        onFirstFrameStart = l;
    }

    public void setOnErrorListener(OnErrorListener l) {
        onError = l;
    }

    public void setOnCompletionListener(OnCompletionListener l) {
        onCompletion = l;
    }

    public void setOnRePlayListener(OnRePlayListener l) {
        onRePlay = l;
    }

    /** Quality never changes here, so this listener is never called. */
    public void setOnChangeQualityListener(OnChangeQualityListener l) {
    }

    /** Nothing buffers here, so this listener is never called. */
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener l) {
    }

    /** Nothing loads here, so this listener is never called. */
    public void setOnLoadingListener(OnLoadingListener l) {
    }
}

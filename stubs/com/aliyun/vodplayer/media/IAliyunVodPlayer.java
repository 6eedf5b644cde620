// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media), a video renderer that is not rebuilt here: it draws nothing.
// It only keeps the player state and calls the listeners in order, so the app's playback flow can run.
package com.aliyun.vodplayer.media;

public interface IAliyunVodPlayer {

    /** The app compares getPlayerState().toString() with these names. */
    enum PlayerState {
        Idle, Prepared, Started, Paused, Stopped, Completed, Error
    }

    enum VideoScalingMode {
        VIDEO_SCALING_MODE_SCALE_TO_FIT, VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING
    }

    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnFirstFrameStartListener {
        void onFirstFrameStart();
    }

    interface OnErrorListener {
        void onError(int what, int extra, String msg);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    interface OnChangeQualityListener {
        void onChangeQualitySuccess(String quality);

        void onChangeQualityFail(int code, String msg);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnLoadingListener {
        void onLoadStart();

        void onLoadEnd();

        void onLoadProgress(int percent);
    }

    interface OnRePlayListener {
        void onReplaySuccess();
    }
}

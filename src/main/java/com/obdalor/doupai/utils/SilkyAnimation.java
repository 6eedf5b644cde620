/*
 * The Builder collects the view, repeat mode, frame interval, scale type and listener, and build()
 * copies them into final fields. start() launches a worker thread that lists the folder, sorts the
 * names, and draws and sleeps frame by frame until the list ends or running turns false. running
 * is the only state shared between the caller's thread and the worker.
 */
package com.obdalor.doupai.utils;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Comparator;

/**
 * Frame animation on a SurfaceView: the images of one assets folder, in name order (frame_2
 * before frame_10), drawn one every frame interval on a worker thread. Repeat mode 1 plays them
 * once and then calls onFinish (on that worker thread); mode 2 loops until stop(). Scale type 5
 * fits each frame inside the view, centred, keeping its proportions; any other type stretches it
 * over the view.
 */
public class SilkyAnimation {

    public interface AnimationStateListener {
        void onStart();

        void onFinish();
    }

    private final SurfaceView view;
    private final int repeatMode;
    private final int frameInterval;
    private final int scaleType;
    private final AnimationStateListener listener;
    /**
     * Written by start() and stop() on the caller's thread, then read and cleared by the worker;
     * volatile makes a stop() visible to the loop at its next frame check.
     */
    private volatile boolean running;

    private SilkyAnimation(Builder b) {
        view = b.view;
        repeatMode = b.repeatMode;
        frameInterval = b.frameInterval;
        scaleType = b.scaleType;
        listener = b.listener;
    }

    public void start(final String assetsDir) {
        // Set before the thread starts, so play sees true from the first frame; each start() call
        // launches another worker that shares this same flag.
        running = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                play(assetsDir);
            }
        }).start();
    }

    /**
     * Ends the playing at the next frame; onFinish is not called.
     */
    public void stop() {
        running = false;
    }

    private void play(String dir) {
        AssetManager assets = view.getContext().getAssets();
        String[] frames;
        try {
            frames = assets.list(dir);
        } catch (IOException e) {
            // A missing or unreadable folder becomes an empty list: onStart still fires, nothing
            // is drawn, and since running stays true, onFinish follows at once.
            frames = new String[0];
        }
        Arrays.sort(frames, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Shorter names sort first, then alphabetical: frame_2 (7 chars) precedes frame_10
                // (8 chars), while plain string order would put frame_10 first because '1' is less
                // than '2'.
                return a.length() != b.length() ? a.length() - b.length() : a.compareTo(b);
            }
        });
        if (listener != null) {
            listener.onStart();
        }
        do {
            // running is checked before every frame, so a stop() takes effect after the current
            // frame's sleep.
            for (int i = 0; i < frames.length && running; i++) {
                draw(assets, dir + "/" + frames[i]);
                try {
                    Thread.sleep(frameInterval);
                } catch (InterruptedException e) {
                    // An interrupt is treated like stop(): the loop ends and onFinish is skipped.
                    running = false;
                }
            }
        } while (running && repeatMode == 2 && frames.length > 0);
        // running still true means the pass ended on its own, not through stop() or an interrupt;
        // it is cleared before the listener runs.
        if (running && listener != null) {
            running = false;
            listener.onFinish();
        }
    }

    private void draw(AssetManager assets, String path) {
        Bitmap bitmap;
        try {
            InputStream in = assets.open(path);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            // An unreadable asset skips the drawing, but the caller still sleeps the interval, so
            // the pace stays even.
            return;
        }
        SurfaceHolder holder = view.getHolder();
        Canvas canvas = holder.lockCanvas();
        // lockCanvas gives null when the surface is not ready; when decoding fails, the locked
        // canvas is posted unchanged so the surface is not left locked.
        if (canvas == null || bitmap == null) {
            if (canvas != null) {
                holder.unlockCanvasAndPost(canvas);
            }
            return;
        }
        int w = canvas.getWidth(), h = canvas.getHeight();
        Rect dst = new Rect(0, 0, w, h);
        if (scaleType == 5) {
            // Example: a 1080x1920 canvas and a 720x720 frame give s = min(1.5, 2.667) = 1.5, so
            // dst is 1080x1080 from top 420 to 1500, centred vertically.
            float s = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
            int dw = (int) (bitmap.getWidth() * s), dh = (int) (bitmap.getHeight() * s);
            dst.set((w - dw) / 2, (h - dh) / 2, (w + dw) / 2, (h + dh) / 2);
        }
        // Clearing to transparent removes the previous frame, which would otherwise show in the
        // margins left by a fitted frame.
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        canvas.drawBitmap(bitmap, null, dst, null);
        holder.unlockCanvasAndPost(canvas);
        // Each frame is decoded anew for every draw, so its bitmap is released as soon as it has
        // been posted.
        bitmap.recycle();
    }

    public static class Builder {
        private final SurfaceView view;
        /**
         * 1 plays once; the interval defaults to 100 ms and the scale type to 0, which stretches.
         */
        private int repeatMode = 1;
        private int frameInterval = 100;
        private int scaleType;
        private AnimationStateListener listener;

        public Builder(SurfaceView view) {
            this.view = view;
        }

        public Builder setRepeatMode(int repeatMode) {
            this.repeatMode = repeatMode;
            return this;
        }

        public Builder setFrameInterval(int frameInterval) {
            this.frameInterval = frameInterval;
            return this;
        }

        public Builder setAnimationListener(AnimationStateListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setScaleType(int scaleType) {
            this.scaleType = scaleType;
            return this;
        }

        public SilkyAnimation build() {
            return new SilkyAnimation(this);
        }
    }
}

package com.obdalor.doupai.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

/**
 * Holder of the splash screen's frame animation view.
 */
public class FrameSurfaceViewAnim {

    /**
     * Plays the given drawable/raw bitmaps over the whole view: one pass takes the duration, it is
     * played 1 + repeat times, the last frame stays for the end duration, then the broadcast with
     * action "SplashActivity" is sent. The frames are drawn on the main thread, each when its turn
     * comes; destroy() stops it without a broadcast. In a layout:
     * {@code <view class="com.obdalor.doupai.view.FrameSurfaceViewAnim$FrameSurfaceView" .../>}.
     */
    public static class FrameSurfaceView extends SurfaceView {

        public static final String ACTION_END = "SplashActivity";

        private final Handler handler = new Handler(Looper.getMainLooper());
        private List<Integer> bitmapIds = new ArrayList<Integer>();
        private int duration;
        private int endDuration;
        private int repeatTimes;
        private Activity activity;
        private int frame;

        public FrameSurfaceView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public void setBitmapIds(List<Integer> bitmapIds) {
            this.bitmapIds = bitmapIds;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public void setEndDuration(int endDuration) {
            this.endDuration = endDuration;
        }

        public void setRepeatTimes(int repeatTimes) {
            this.repeatTimes = repeatTimes;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public void start() {
            handler.removeCallbacksAndMessages(null);
            frame = 0;
            handler.post(next);
        }

        public void destroy() {
            handler.removeCallbacksAndMessages(null);
        }

        private final Runnable next = new Runnable() {
            @Override
            public void run() {
                int count = bitmapIds.size();
                if (frame >= count * (repeatTimes + 1)) {
                    handler.postDelayed(end, endDuration);
                    return;
                }
                draw(bitmapIds.get(frame % count));
                frame++;
                handler.postDelayed(this, Math.max(1, duration / count));
            }
        };

        private final Runnable end = new Runnable() {
            @Override
            public void run() {
                (activity != null ? activity : getContext()).sendBroadcast(new Intent(ACTION_END));
            }
        };

        private void draw(int id) {
            SurfaceHolder holder = getHolder();
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), id);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, new Rect(0, 0, canvas.getWidth(), canvas.getHeight()), null);
                bitmap.recycle();
            }
            holder.unlockCanvasAndPost(canvas);
        }
    }
}

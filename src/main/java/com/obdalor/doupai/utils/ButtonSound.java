/*
 * Loads one click sound once into a shared SoundPool and plays it on demand; start does nothing
 * until init has run.
 */
package com.obdalor.doupai.utils;

import android.media.SoundPool;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.obdalor.doupai.R;
import com.obdalor.doupai.base.MyAppCation;

public class ButtonSound {
    private static SoundPool soundPool;
    private static int soundID;

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static void init() {
        if (soundPool == null) {
            soundPool = new SoundPool.Builder().build();
            soundID = soundPool.load(MyAppCation.getApplication(), R.raw.ding, 1);
        }
    }

    public static void start() {
        if (soundPool != null) {
            // Left volume 0.1, right 0.5, priority 0, no loop, normal rate.
            soundPool.play(soundID, 0.1f, 0.5f, 0, 0, 1f);
        }
    }
}

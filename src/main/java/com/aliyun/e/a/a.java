/*
 * Plays one configured audio clip through a NativeAudioPlayer, with start and stop sent as
 * messages to a Handler. a(String, ...) only stores the clip settings. a() posts a play message
 * whose handling calls c(), and b() posts a pause message that calls d().
 */
package com.aliyun.e.a;

import android.os.Handler;
import android.os.Message;

import com.duanqu.qupai.audio.NativeAudioPlayer;

public class a {

    private NativeAudioPlayer player;

    private String source;
    private long startOffset;
    private long clipStart;
    private long clipEnd;

    private float speed = 1.0f;
    private boolean loop;
    private boolean hasSource;
    // handler msg
    private final static int MSG_PLAY_AUDIO = 1;
    private final static int MSG_PAUSE_AUDIO = 2;

    private Handler handler;

    /**
     * Handler(Callback) binds to the Looper of the thread that constructs it, so this object must
     * be built on a thread that has one.
     */
    public a() {
        handler = new Handler(new Handler.Callback() {

            @Override
            public boolean handleMessage(Message msg) {

                switch (msg.what) {
                case MSG_PLAY_AUDIO:
                    c();
                    break;
                case MSG_PAUSE_AUDIO:
                    d();
                    break;
                }

                return true;
            }
        });
    }

    public void a(String source,
                  long startOffset,
                  long clipStart,
                  long clipEnd,
                  float speed,
                  boolean loop) {
        this.source = source;
        this.startOffset = startOffset;
        this.clipStart = clipStart;
        this.clipEnd = clipEnd;
        this.speed = speed;
        this.loop = loop;
        this.hasSource = true;
    }

    /**
     * Does nothing until a source has been set. Otherwise it disposes any current player through
     * d(), so this object holds at most one player, then builds, initialises and starts a new one.
     */
    final void c() {

        if (!hasSource)
            return;

        d();
        player = new NativeAudioPlayer();
        int ret = player.addSource(source, startOffset, clipStart, clipEnd, loop);

        player.init();

        // The tempo is the reciprocal of speed: a speed of 2.0 gives a tempo of 0.5.
        player.setTempo(ret, 1.0f / speed);

        player.play();
    }

    public void a() {

        Message m = handler.obtainMessage(MSG_PLAY_AUDIO);

        m.sendToTarget();
    }


    /**
     * Setting the field to null after Dispose makes a repeated call do nothing.
     */
    final void d() {
        if (player != null) {

            player.pause();

            player.release();

            player.Dispose();

            player = null;
        }
    }


    public void b() {

        Message m = handler.obtainMessage(MSG_PAUSE_AUDIO);

        m.sendToTarget();
    }


    /**
     * Reaches only the current player. c() replaces the player on each play, so a callback set
     * earlier does not carry over.
     */
    public void a(NativeAudioPlayer.AudioCallback callback) {

        if (player != null)
            player.setCallback(callback);
    }
}

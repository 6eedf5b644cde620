package com.aliyun.e.a;

import android.os.Handler;
import android.os.Message;

import com.duanqu.qupai.audio.NativeAudioPlayer;

public class a {

    private NativeAudioPlayer a;

    private String b;
    private long c;
    private long d;
    private long e;

    private float g = 1.0f;
    private boolean f;
    private boolean h;
    // handler msg
    private final static int MSG_PLAY_AUDIO = 1;
    private final static int MSG_PAUSE_AUDIO = 2;

    private Handler i;

    /**
     * The Handler binds to the looper of the thread that builds this object, so play and pause
     * requests run there in the order they were posted.
     */
    public a() {
        i = new Handler(new Handler.Callback() {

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
        this.b = source;
        this.c = startOffset;
        this.d = clipStart;
        this.e = clipEnd;
        this.g = speed;
        this.f = loop;
        this.h = true;
    }

    final void c() {

        // Does nothing until a(source, ...) has stored a source.
        if (!h)
            return;

        d();
        a = new NativeAudioPlayer();
        int ret = a.addSource(b, c, d, e, f);

        a.init();

        // Tempo is the reciprocal of speed: speed 2.0 gives 0.5.
        a.setTempo(ret, 1.0f / g);

        a.play();
    }

    public void a() {

        Message m = i.obtainMessage(MSG_PLAY_AUDIO);

        m.sendToTarget();
    }


    final void d() {
        if (a != null) {

            a.pause();

            a.release();

            a.Dispose();

            // Cleared so a repeated pause is a no-op.
            a = null;
        }
    }


    public void b() {

        Message m = i.obtainMessage(MSG_PAUSE_AUDIO);

        m.sendToTarget();
    }


    public void a(NativeAudioPlayer.AudioCallback callback) {

        // Ignored until a player exists, which happens only after a posted play has run.
        if (a != null)
            a.setCallback(callback);
    }
}

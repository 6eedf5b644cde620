// Stand-in for the native audio player (com.duanqu.qupai.audio): an audio device that is not here.
// It keeps the sources and the play state the calls set, and plays nothing.
package com.duanqu.qupai.audio;

import java.util.ArrayList;
import java.util.List;

public class NativeAudioPlayer {

    /** Nothing is played, so nothing is ever reported to it. */
    public interface AudioCallback {
    }

    /** The player made last, so a caller's run can be looked at. */
    public static NativeAudioPlayer last;

    private final List<String> sources = new ArrayList<>();
    private final List<Float> tempos = new ArrayList<>();
    private AudioCallback callback;
    private boolean playing;

    public NativeAudioPlayer() {
        last = this;
    }

    public List<String> getSources() {
        return sources;
    }

    public float getTempo(int id) {
        return tempos.get(id);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Returns the id of the new source. */
    public int addSource(String path, long startOffset, long clipStart, long clipEnd, boolean loop) {
        sources.add(path);
        tempos.add(1.0f);
        return sources.size() - 1;
    }

    public void init() {
    }

    public void setTempo(int id, float tempo) {
        tempos.set(id, tempo);
    }

    public void setCallback(AudioCallback callback) {
        this.callback = callback;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void release() {
        playing = false;
    }

    public void Dispose() {
        sources.clear();
        tempos.clear();
        callback = null;
    }
}

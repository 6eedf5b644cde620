// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media), a video renderer that is not rebuilt here: it draws nothing.
// It only keeps the player state and calls the listeners in order, so the app's playback flow can run.
package com.aliyun.vodplayer.media;

/**
 * A URL or local path to play.
 */
public class AliyunLocalSource {

    private final String source;

    private AliyunLocalSource(String source) {
        this.source = source;
    }

    public static class AliyunLocalSourceBuilder {
        private String source;

        public AliyunLocalSourceBuilder setSource(String source) {
            this.source = source;
            return this;
        }

        public AliyunLocalSource build() {
            return new AliyunLocalSource(source);
        }
    }
}

// Stand-in for the Aliyun VOD player (com.aliyun.vodplayer.media), a video renderer that is not rebuilt here: it draws nothing.
// It only keeps the player state and calls the listeners in order, so the app's playback flow can run.
package com.aliyun.vodplayer.media;

/**
 * A VOD video id with the STS credentials to play it.
 */
public class AliyunVidSts {

    private String vid;
    private String acId;
    private String akSceret;
    private String securityToken;
    private String quality;

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public void setAcId(String acId) {
        this.acId = acId;
    }

    public void setAkSceret(String akSceret) {
        this.akSceret = akSceret;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}

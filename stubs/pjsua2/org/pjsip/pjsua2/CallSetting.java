// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a call's media counts.
package org.pjsip.pjsua2;

public class CallSetting {
    int audioCount = 1;
    int videoCount = 1;

    public void setAudioCount(int audioCount) {
        this.audioCount = audioCount;
    }

    public void setVideoCount(int videoCount) {
        this.videoCount = videoCount;
    }
}

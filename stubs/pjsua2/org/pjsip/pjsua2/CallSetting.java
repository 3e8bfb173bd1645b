// Stands in for the native pjsua2 library (org.pjsip.pjsua2): a call's media counts, accepted and ignored;
// a call always offers one audio stream.
package org.pjsip.pjsua2;

public class CallSetting {
    public void setAudioCount(int audioCount) {
    }

    public void setVideoCount(int videoCount) {
    }
}

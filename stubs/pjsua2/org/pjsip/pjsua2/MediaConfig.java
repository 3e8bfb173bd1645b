// Stands in for the native pjsua2 library (org.pjsip.pjsua2): media settings. Only the packet time is used
// (in the SDP); the rest is accepted and ignored, as no sound moves.
package org.pjsip.pjsua2;

public class MediaConfig {
    int ptime = 20;

    public void setSndAutoCloseTime(int sndAutoCloseTime) {
    }

    public void setClockRate(int clockRate) {
    }

    public void setSndClockRate(int sndClockRate) {
    }

    public void setQuality(int quality) {
    }

    public void setHasIoqueue(boolean hasIoqueue) {
    }

    public void setEcOptions(int ecOptions) {
    }

    public void setEcTailLen(int ecTailLen) {
    }

    public void setNoVad(boolean noVad) {
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }
}

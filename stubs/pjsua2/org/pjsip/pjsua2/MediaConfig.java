// Stands in for the native pjsua2 library (org.pjsip.pjsua2): media settings, kept; no sound moves.
package org.pjsip.pjsua2;

public class MediaConfig {
    int sndAutoCloseTime = 1;
    int clockRate = 16000;
    int sndClockRate;
    int quality = 8;
    boolean hasIoqueue = true;
    int ecOptions;
    int ecTailLen = 200;
    boolean noVad;
    int ptime = 20;

    public void setSndAutoCloseTime(int sndAutoCloseTime) {
        this.sndAutoCloseTime = sndAutoCloseTime;
    }

    public void setClockRate(int clockRate) {
        this.clockRate = clockRate;
    }

    public void setSndClockRate(int sndClockRate) {
        this.sndClockRate = sndClockRate;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setHasIoqueue(boolean hasIoqueue) {
        this.hasIoqueue = hasIoqueue;
    }

    public void setEcOptions(int ecOptions) {
        this.ecOptions = ecOptions;
    }

    public void setEcTailLen(int ecTailLen) {
        this.ecTailLen = ecTailLen;
    }

    public void setNoVad(boolean noVad) {
        this.noVad = noVad;
    }

    public void setPtime(int ptime) {
        this.ptime = ptime;
    }
}

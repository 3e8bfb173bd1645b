// Stands in for the native pjsua2 library (org.pjsip.pjsua2): an audio port. Connections and levels are kept; no sound moves.
package org.pjsip.pjsua2;

public class AudioMedia extends Media {
    float rxLevel = 1;

    public static AudioMedia typecastFromMedia(Media media) {
        return (AudioMedia) media;
    }

    public void startTransmit(AudioMedia sink) {
    }

    public void adjustRxLevel(float level) {
        rxLevel = level;
    }
}

/*
 * Pairs a public hasVoicemail flag with a voicemail list that is exposed through a getter only.
 */
package no.gartelio.phonerobedriftsnett.model;

import java.util.List;

public class VoicemailList {

    public boolean hasVoicemail;
    private List<Voicemail> voicemails;

    public List<Voicemail> getVoicemails() {
        return voicemails;
    }
}

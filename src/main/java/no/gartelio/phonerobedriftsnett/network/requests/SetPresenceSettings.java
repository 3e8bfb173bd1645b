/*
 * Saves the settings of one presence state: its announcement, sound file ID and sound file flag go
 * with the presence ID to the source's setPresenceSettings.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetPresenceSettings extends BasePhoneroRequest<SuccessResponse> {

    private String presenceId;
    private String presenceAnnouncement;
    private String presenceSoundfileId;
    /**
     * Held as a string, not a boolean, and forwarded without conversion, unlike the "1"/"0"
     * mapping in OneNumberSetDestinationRequest.
     */
    private String presenceSoundfileEnabled;

    public SetPresenceSettings(String presenceId, String presenceAnnouncement, String presenceSoundfileId, String presenceSoundfileEnabled) {
        this.presenceId = presenceId;
        this.presenceAnnouncement = presenceAnnouncement;
        this.presenceSoundfileId = presenceSoundfileId;
        this.presenceSoundfileEnabled = presenceSoundfileEnabled;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // All four values keep their constructor order in the call.
        return source.setPresenceSettings(presenceId, presenceAnnouncement, presenceSoundfileId, presenceSoundfileEnabled);
    }
}

/*
 * Saves a whole presence state configuration in one request: the presence settings strings plus a
 * calling and a busy StatusActionSetting, whose action, call-first value and parameter map are
 * unpacked into separate arguments of setPresenceStateConfig.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.StatusActionSetting;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.PresenceStateConfigResponse;

import retrofit2.Call;

public class SetPresenceStateConfigRequest extends BasePhoneroRequest<PresenceStateConfigResponse> {

    /**
     * Package-private, unlike the private fields of the other requests, so code in the same
     * package can read or change them before the call is built.
     */
    String presenceId;
    String presenceAnnouncement;
    String presenceSoundfileId;
    String presenceSoundfileEnabled;
    StatusActionSetting callingSetting;
    StatusActionSetting busySetting;

    public SetPresenceStateConfigRequest(String presenceId, String presenceAnnouncement, String presenceSoundfileId,
                                  String presenceSoundfileEnabled, StatusActionSetting callingSetting, StatusActionSetting busySetting) {
        this.presenceId = presenceId;
        this.presenceAnnouncement = presenceAnnouncement;
        this.presenceSoundfileId = presenceSoundfileId;
        this.presenceSoundfileEnabled = presenceSoundfileEnabled;
        this.callingSetting = callingSetting;
        this.busySetting = busySetting;
    }

    @Override
    public Call<PresenceStateConfigResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Both settings must be non-null; a null callingSetting or busySetting throws
        // NullPointerException when its getters run.
        return source.setPresenceStateConfig(presenceId, presenceAnnouncement, presenceSoundfileId, presenceSoundfileEnabled,
                callingSetting.getAction(), callingSetting.getCallFirst(), callingSetting.getParameterMap(),
                busySetting.getAction(), busySetting.getCallFirst(), busySetting.getParameterMap());
    }
}

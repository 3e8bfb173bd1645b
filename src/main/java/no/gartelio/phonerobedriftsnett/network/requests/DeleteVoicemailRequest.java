/*
 * Stores one voicemail id and turns it into the service's delete-voicemail call; the id is sent
 * exactly as given and the reply is a success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class DeleteVoicemailRequest extends BasePhoneroRequest<SuccessResponse> {

    private String voicemailId;

    public DeleteVoicemailRequest(String voicemailId) {
        this.voicemailId = voicemailId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.deleteVoicemail(voicemailId);
    }
}

/*
 * No-argument request that returns the service's voicemail-activate call, typed to a success
 * response and left for the caller to execute.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class MioActivateVoicemailRequest extends BasePhoneroRequest<SuccessResponse> {
    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.mioVoicemailActivate();
    }
}

/*
 * Counterpart of the activate request: it takes no inputs and returns the service's
 * voicemail-deactivate call with a success-response body.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class MioDeactivateVoicemailRequest extends BasePhoneroRequest<SuccessResponse> {
    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.mioVoicemailDeactivate();
    }
}

/*
 * Builds the Retrofit call that turns forwarding on; it takes no input, and the returned call is
 * left unexecuted for NetworkManager to run and parse into a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ActivateForwardingRequest extends BasePhoneroRequest<SuccessResponse> {

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.activateForwarding();
    }
}

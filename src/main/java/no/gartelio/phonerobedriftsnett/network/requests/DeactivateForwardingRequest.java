/*
 * Argument-free request that, when loaded, asks the service for its deactivate-forwarding call and
 * hands back that success-response call unexecuted.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class DeactivateForwardingRequest extends BasePhoneroRequest<SuccessResponse>{
    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.deactivateForwarding();
    }
}

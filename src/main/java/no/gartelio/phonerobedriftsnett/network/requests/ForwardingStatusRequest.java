/*
 * Queries call forwarding status with no parameters, returning the service call typed to
 * ForwardingStatus for the caller to run.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.ForwardingStatus;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class ForwardingStatusRequest extends BasePhoneroRequest<ForwardingStatus>{
    @Override
    public Call<ForwardingStatus> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getForwardingStatus();
    }
}

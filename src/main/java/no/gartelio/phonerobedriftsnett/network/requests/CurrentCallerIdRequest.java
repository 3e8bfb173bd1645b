/*
 * Parameterless request whose network step is a single call to the service's current caller-id
 * endpoint, producing a CurrentCallerIds result.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.CurrentCallerIds;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class CurrentCallerIdRequest extends BasePhoneroRequest<CurrentCallerIds> {

    @Override
    public Call<CurrentCallerIds> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getCurrentCallerId();
    }

}

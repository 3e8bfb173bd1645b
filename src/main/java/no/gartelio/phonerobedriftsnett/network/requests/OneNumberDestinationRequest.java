/*
 * Loads the one-number destination numbers with no inputs, returning the service call typed to
 * OneNumberDestination.List for the caller to run.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.OneNumberDestination;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class OneNumberDestinationRequest extends BasePhoneroRequest<OneNumberDestination.List> {

    @Override
    public Call<OneNumberDestination.List> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getOneNumberDestinationNumbers();
    }

}

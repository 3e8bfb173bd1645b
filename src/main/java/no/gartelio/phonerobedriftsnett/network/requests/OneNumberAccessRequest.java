/*
 * Loads the one-number access numbers with no inputs, returning the service call whose body is a
 * OneNumberAccess.List.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.OneNumberAccess;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class OneNumberAccessRequest extends BasePhoneroRequest<OneNumberAccess.List> {

    @Override
    public Call<OneNumberAccess.List> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getOneNumberAccessNumbers();
    }
}

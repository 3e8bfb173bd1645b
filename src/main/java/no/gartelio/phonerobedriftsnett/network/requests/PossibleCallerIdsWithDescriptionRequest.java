/*
 * Stateless request that returns the source's getpossiblecalleridswithdescription Call, typed to
 * CallerIdWithDescriptions; nothing is executed or checked here.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.CallerIdWithDescriptions;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PossibleCallerIdsWithDescriptionRequest extends BasePhoneroRequest<CallerIdWithDescriptions> {

    @Override
    public Call<CallerIdWithDescriptions> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getpossiblecalleridswithdescription();
    }
}

/*
 * Has no state of its own; loadDataFromNetwork simply returns the source's Call for the possible
 * CallerIds, unexecuted.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.CallerIds;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PossibleCallerIdsRequest extends BasePhoneroRequest<CallerIds> {

    @Override
    public Call<CallerIds> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getPossibleCallerIds();
    }
}

/*
 * Stateless request returning the source's Call for the presence main numbers, typed to CallerIds
 * like PossibleCallerIdsRequest.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.CallerIds;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PresenceMainNumbersRequest extends BasePhoneroRequest<CallerIds> {

    @Override
    public Call<CallerIds> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getPresenceMainNumbers();
    }
}

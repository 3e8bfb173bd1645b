/*
 * Stateless request that returns the source's Call for the current PresenceState; it takes no
 * arguments.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.PresenceState;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PresenceStateRequest extends BasePhoneroRequest<PresenceState> {

    @Override
    public Call<PresenceState> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getPresenceState();
    }
}

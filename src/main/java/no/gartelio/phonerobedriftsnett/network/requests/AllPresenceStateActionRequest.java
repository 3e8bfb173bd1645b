/*
 * Builds the parameterless call that fetches all presence state actions, parsed into
 * PresenceStateActions once NetworkManager runs the returned call.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.PresenceStateActions;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class AllPresenceStateActionRequest extends BasePhoneroRequest<PresenceStateActions> {

    @Override
    public Call<PresenceStateActions> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getAllPresenceStateActions();
    }
}

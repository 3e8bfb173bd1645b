/*
 * Keeps one presence ID and returns the source's Call that loads the PresenceStateAction for it.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.PresenceStateAction;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class PresenceStateActionRequest extends BasePhoneroRequest<PresenceStateAction> {

    private String presenceId;

    public PresenceStateActionRequest(String presenceId) {
        this.presenceId = presenceId;
    }

    @Override
    public Call<PresenceStateAction> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The ID is forwarded as given; no check for null or empty happens here.
        return source.getPresenceStateAction(presenceId);
    }
}

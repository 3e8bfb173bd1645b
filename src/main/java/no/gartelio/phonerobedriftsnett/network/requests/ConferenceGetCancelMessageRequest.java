/*
 * Builds the call that fetches the cancellation message text for one conference room, parsed into
 * a ConferenceCancelMessageResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceCancelMessageResponse;

import retrofit2.Call;

public class ConferenceGetCancelMessageRequest extends BasePhoneroRequest<ConferenceCancelMessageResponse> {

    private String room;

    public ConferenceGetCancelMessageRequest(String room) {
        this.room = room;
    }

    @Override
    public Call<ConferenceCancelMessageResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getConferenceCancelMessage(room);
    }
}

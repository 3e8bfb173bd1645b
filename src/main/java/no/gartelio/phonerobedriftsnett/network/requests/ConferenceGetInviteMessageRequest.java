/*
 * Builds the call that fetches the invitation message text for one conference room, parsed into a
 * ConferenceInviteMessageResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceInviteMessageResponse;

import retrofit2.Call;

public class ConferenceGetInviteMessageRequest extends BasePhoneroRequest<ConferenceInviteMessageResponse> {

    private String room;

    public ConferenceGetInviteMessageRequest(String room) {
        this.room = room;
    }

    @Override
    public Call<ConferenceInviteMessageResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.getConferenceInviteMessage(room);
    }
}

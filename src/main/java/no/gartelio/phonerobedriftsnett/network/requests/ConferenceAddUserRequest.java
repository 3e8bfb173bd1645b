/*
 * Builds the call that adds a participant to a conference room, passing room, name, number and
 * email unchanged.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ConferenceAddUserRequest extends BasePhoneroRequest<SuccessResponse> {

    private String room;
    private String name;
    private String number;
    private String email;

    public ConferenceAddUserRequest(String room, String name, String number, String email) {
        this.room = room;
        this.name = name;
        this.number = number;
        this.email = email;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The four strings go in this fixed order, which must match the parameters of
        // conferenceAddUser.
        return source.conferenceAddUser(room, name, number, email);
    }
}

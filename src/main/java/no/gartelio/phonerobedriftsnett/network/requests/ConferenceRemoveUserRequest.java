/*
 * Captures a room id and a user id and maps them onto the service's remove-user call, whose reply
 * is a generic success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ConferenceRemoveUserRequest extends BasePhoneroRequest<SuccessResponse> {

    private String roomId;
    private String userid;

    public ConferenceRemoveUserRequest(String roomId, String userid) {
        this.roomId = roomId;
        this.userid = userid;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Room comes before user in the argument list.
        return service.conferenceRemoveUser(roomId, userid);
    }
}

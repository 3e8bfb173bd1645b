/*
 * Kicks one user from a room: both ids are stored at construction and passed, room first, to the
 * service's kick call, which answers with a success response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class KickUserRequest extends BasePhoneroRequest<SuccessResponse> {

    private String room;
    private String userId;

    public KickUserRequest(String room, String userId){
        this.room = room;
        this.userId = userId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.kickUser(room, userId);
    }
}

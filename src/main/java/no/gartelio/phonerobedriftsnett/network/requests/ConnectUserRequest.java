/*
 * Pairs a room with a user and, on demand, produces the service call that connects that user and
 * returns a success response; values are passed in constructor order, room first.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class ConnectUserRequest extends BasePhoneroRequest<SuccessResponse> {

    private String room;
    private String user;

    public ConnectUserRequest(String room, String user) {
        this.room = room;
        this.user = user;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.connectUser(room, user);
    }

}

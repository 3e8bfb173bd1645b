/*
 * Wraps a room id and search text and, when asked for network data, turns them into an unexecuted
 * Retrofit call on the service's user-search endpoint.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.ConferenceUserSearchResponse;

import retrofit2.Call;

public class ConferenceGetUsersRequest extends BasePhoneroRequest<ConferenceUserSearchResponse> {

    private String roomId;
    private String searchText;

    public ConferenceGetUsersRequest(String roomId, String searchText) {
        this.roomId = roomId;
        this.searchText = searchText;
    }

    @Override
    public Call<ConferenceUserSearchResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // Arguments keep the constructor's order, room first and search text second.
        return service.getUserSearchList(roomId, searchText);
    }
}

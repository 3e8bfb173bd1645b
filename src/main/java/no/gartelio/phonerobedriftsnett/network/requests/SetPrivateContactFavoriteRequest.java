/*
 * Builds the call that sets the favorite status of a private contact by its id.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetPrivateContactFavoriteRequest extends BasePhoneroRequest<SuccessResponse> {

    private String contactId;
    private int status;

    public SetPrivateContactFavoriteRequest(String contactId, int status) {
        this.contactId = contactId;
        this.status = status;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The status is an int passed through as given, unlike the request classes that turn a
        // boolean into 1 or 0.
        return source.setPrivateContactFavorite(contactId, status);
    }
}

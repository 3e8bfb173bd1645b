/*
 * Changes a contact's favourite status by passing the contact ID and an int status to the source's
 * setPersonFavorite.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SetContactFavoriteRequest extends BasePhoneroRequest<SuccessResponse> {

    private String contactId;
    /**
     * Forwarded as is; any int is accepted, and no mapping from a boolean happens here.
     */
    private int status;

    public SetContactFavoriteRequest(String contactId, int status) {
        this.contactId = contactId;
        this.status = status;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.setPersonFavorite(contactId, status);
    }
}

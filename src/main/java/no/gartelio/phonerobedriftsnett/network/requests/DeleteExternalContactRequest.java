/*
 * Deletes an external contact by id, choosing between two service endpoints according to whether
 * the contact was flagged private at construction.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class DeleteExternalContactRequest extends BasePhoneroRequest<SuccessResponse> {

    private String contactId;
    private boolean isPrivate;

    public DeleteExternalContactRequest(String contactId, boolean isPrivate){
        this.contactId = contactId;
        this.isPrivate = isPrivate;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource service) throws Exception {
        // True picks the private-contact delete; false, the else branch, targets the global
        // contact with the same id.
        if (isPrivate){
            return service.deletePrivateContact(contactId);
        } else {
            return service.deleteGlobalContact(contactId);
        }
    }
}

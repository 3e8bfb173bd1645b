/*
 * Builds the call that adds an external contact, reading each field from the given ExternalContact
 * only when NetworkManager asks for the call.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.ExternalContact;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class AddExternalContactRequest extends BasePhoneroRequest<SuccessResponse> {

    private ExternalContact contact;

    public AddExternalContactRequest(ExternalContact contact) {
        this.contact = contact;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Arguments are positional, so their order must match the source method's parameters; the
        // private flag goes as 1 for true and 0 for false, and a null contact fails here.
        return source.addExternalContact(contact.getFirstname(), contact.getLastname(), contact.getEmail(),
                contact.getCompanyname(), contact.getFunction(), contact.getMobileNumber(), contact.getWorkNumber(),
                contact.getIsPrivate() ? 1 : 0);
    }
}

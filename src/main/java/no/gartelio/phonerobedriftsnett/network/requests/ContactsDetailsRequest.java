/*
 * Sends one numbers string to the contact-details endpoint and expects a list of ContactDetails
 * back; the string is forwarded as is, so any combining of several numbers must happen before
 * construction.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.ContactDetails;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;

import retrofit2.Call;

public class ContactsDetailsRequest extends BasePhoneroRequest<ContactDetails.List> {

    private String numbers;

    public ContactsDetailsRequest(String numbers) {
        this.numbers = numbers;
    }

    @Override
    public Call<ContactDetails.List> loadDataFromNetwork(PhoneroSource service) throws Exception {
        return service.getContactsDetails(numbers);
    }

}

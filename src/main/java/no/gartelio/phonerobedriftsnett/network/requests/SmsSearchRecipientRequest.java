/*
 * Builds the call that searches SMS recipients by text. The text is kept from construction and
 * passed unchanged, and the answer has the same recipients list as the by-type lookup.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetRecipientsResponse;

import retrofit2.Call;

public class SmsSearchRecipientRequest extends BasePhoneroRequest<SmsGetRecipientsResponse> {

    private String search;

    public SmsSearchRecipientRequest(String search) {
        this.search = search;
    }

    @Override
    public Call<SmsGetRecipientsResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsSearchRecipients(search);
    }
}

/*
 * Builds the call that fetches the SMS senders, answered as plain strings under senders. The
 * request has no fields and no parameters.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetSendersResponse;

import retrofit2.Call;

public class SmsGetSendersRequest extends BasePhoneroRequest<SmsGetSendersResponse> {

    @Override
    public Call<SmsGetSendersResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetSenders();
    }
}

/*
 * Builds the call that fetches SMS history filtered by a search text, answered as Sms items under
 * history. The text is stored at construction and passed unchanged to the source.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetHistoryResponse;

import retrofit2.Call;

public class SmsGetHistoryRequest extends BasePhoneroRequest<SmsGetHistoryResponse> {

    private String search;

    public SmsGetHistoryRequest(String search) {
        this.search = search;
    }

    @Override
    public Call<SmsGetHistoryResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetHistory(search);
    }
}

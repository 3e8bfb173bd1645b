/*
 * Builds the call that fetches SMS recipients for a numeric type and a string id. Both are kept
 * from construction and passed unchanged in that order, and the answer lists SmsRecipient items
 * under recipients.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetRecipientsResponse;

import retrofit2.Call;

public class SmsGetRecipientsByTypeIdRequest extends BasePhoneroRequest<SmsGetRecipientsResponse> {

    private int type;
    private String typeId;

    public SmsGetRecipientsByTypeIdRequest(int type, String typeId) {
        this.type = type;
        this.typeId = typeId;
    }

    @Override
    public Call<SmsGetRecipientsResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetRecipientsByTypeId(type, typeId);
    }
}

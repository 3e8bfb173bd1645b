/*
 * Builds the call that fetches the recipients of one SMS batch, answered as SmsBatchRecipient
 * items under batch_recipients. The batch id is kept from construction and passed unchanged.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetBatchRecipientsResponse;

import retrofit2.Call;

public class SmsGetBatchRecipientRequest extends BasePhoneroRequest<SmsGetBatchRecipientsResponse> {

    private String batchId;

    public SmsGetBatchRecipientRequest(String batchId) {
        this.batchId = batchId;
    }

    @Override
    public Call<SmsGetBatchRecipientsResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetBatchRecipients(batchId);
    }
}

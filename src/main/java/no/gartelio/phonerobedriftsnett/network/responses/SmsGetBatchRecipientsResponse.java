/*
 * Gson answer carrying one batch's recipients from the batch_recipients key. The field name
 * differs from the key, so the SerializedName annotation is what binds them.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsBatchRecipient;

public class SmsGetBatchRecipientsResponse extends SuccessResponse {

    @SerializedName("batch_recipients")
    private List<SmsBatchRecipient> batchRecipients;

    public List<SmsBatchRecipient> getBatchRecipients() {
        return batchRecipients;
    }
}

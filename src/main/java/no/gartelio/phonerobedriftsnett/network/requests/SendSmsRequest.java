/*
 * Sends an SMS: when run, it serialises the recipient list to JSON with Gson and hands it, with
 * the other fields, to the source's sendMessage.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import com.google.gson.Gson;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsRecipient;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SendSmsRequest extends BasePhoneroRequest<SuccessResponse> {

    private String sender;
    private List<SmsRecipient> recipients;
    private String message;
    private String templateId;
    private int unicode;
    private String unicodeMessage;

    public SendSmsRequest(String sender, List<SmsRecipient> recipients, String message, String templateId, boolean unicode, String unicodeMessage) {
        this.sender = sender;
        // The list reference is kept, not copied, so later changes to it appear in the JSON.
        this.recipients = recipients;
        this.message = message;
        this.templateId = templateId;
        // The flag becomes 1 for true and 0 for false.
        this.unicode = unicode ? 1 : 0;
        this.unicodeMessage = unicodeMessage;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        String recipientsJson = new Gson().toJson(recipients);

        return source.sendMessage(sender, recipientsJson, message, templateId, unicode, unicodeMessage);
    }
}

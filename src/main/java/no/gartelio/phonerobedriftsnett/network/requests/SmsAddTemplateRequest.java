/*
 * Holds the whole SmsTemplate and reads it only when the call is built, so edits made to the
 * object before then are what gets sent.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.SmsTemplate;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

/**
 * Creates an SMS template from the template's description and message.
 */
public class SmsAddTemplateRequest extends BasePhoneroRequest<SuccessResponse> {

    private SmsTemplate template;

    public SmsAddTemplateRequest(SmsTemplate template) {
        this.template = template;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // The id is not sent here; SmsUpdateTemplateRequest is the request that passes it.
        return source.smsAddTemplate(template.getDescription(), template.getMessage());
    }
}

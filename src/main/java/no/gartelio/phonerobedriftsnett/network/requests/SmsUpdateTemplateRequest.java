/*
 * Keeps the whole SmsTemplate and reads it only when the call is built, so edits made to the
 * object before then are what is sent.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.model.SmsTemplate;
import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

/**
 * Replaces the description and message of the template with the template's id.
 */
public class SmsUpdateTemplateRequest extends BasePhoneroRequest<SuccessResponse> {

    private SmsTemplate template;

    public SmsUpdateTemplateRequest(SmsTemplate template) {
        this.template = template;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Unlike the add request, this one sends the id first, followed by the description and the
        // message.
        return source.smsUpdateTemplate(template.getId(), template.getDescription(), template.getMessage());
    }
}

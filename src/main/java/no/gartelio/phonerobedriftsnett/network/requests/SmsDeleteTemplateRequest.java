/*
 * Builds the call that deletes one SMS template by its id, which is stored at construction. The
 * answer is a SuccessResponse, so callers read the outcome from isError or isSuccess.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SmsDeleteTemplateRequest extends BasePhoneroRequest<SuccessResponse> {

    private String templateId;

    public SmsDeleteTemplateRequest(String templateId) {
        this.templateId = templateId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsDeleteTemplate(templateId);
    }
}

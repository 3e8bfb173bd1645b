/*
 * Builds the call that fetches the stored SMS templates, answered as SmsTemplate items under
 * templates. The request has no fields of its own.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetTemplateResponse;

import retrofit2.Call;

public class SmsGetTemplatesRequest extends BasePhoneroRequest<SmsGetTemplateResponse> {

    @Override
    public Call<SmsGetTemplateResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetTemplates();
    }
}

/*
 * Builds the call that lists the SMS groups, answered as SmsGroup items under groups. The request
 * carries no parameters.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetGroupsResponse;

import retrofit2.Call;

public class SmsGetGroupsRequest extends BasePhoneroRequest<SmsGetGroupsResponse> {

    @Override
    public Call<SmsGetGroupsResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetGroups();
    }
}

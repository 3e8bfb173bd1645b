/*
 * Builds the call that deletes an SMS group by id. The id is stored at construction and passed
 * unchanged, and the answer carries only an error flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

public class SmsDeleteGroupRequest extends BasePhoneroRequest<SuccessResponse> {

    private String groupId;

    public SmsDeleteGroupRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsDeleteGroup(groupId);
    }
}

/*
 * Builds the call that creates an SMS group from a name. The name is stored at construction and
 * passed unchanged to the source, whose answer carries the new group's id.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupResponse;

import retrofit2.Call;

public class SmsAddGroupRequest extends BasePhoneroRequest<SmsAddGroupResponse> {

    private String groupName;

    public SmsAddGroupRequest(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public Call<SmsAddGroupResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsAddGroup(groupName);
    }
}

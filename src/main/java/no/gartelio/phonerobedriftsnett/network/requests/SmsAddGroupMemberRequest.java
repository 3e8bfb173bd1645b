/*
 * Builds the call that adds one member, given by name and number, to an SMS group, parsed into an
 * SmsAddGroupMemberResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMemberResponse;

import retrofit2.Call;

public class SmsAddGroupMemberRequest extends BasePhoneroRequest<SmsAddGroupMemberResponse> {

    private String groupId;
    private String name;
    private String number;

    public SmsAddGroupMemberRequest(String groupId, String name, String number) {
        this.groupId = groupId;
        this.name = name;
        this.number = number;
    }

    @Override
    public Call<SmsAddGroupMemberResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // Group id, name and number are passed positionally, in that order.
        return source.smsAddGroupMember(groupId, name, number);
    }
}

/*
 * Both ids are kept from construction and passed to the source in the same order, group first and
 * then member. The answer is only the error flag and message of a SuccessResponse.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SuccessResponse;

import retrofit2.Call;

/**
 * Removes one member from an SMS group.
 */
public class SmsDeleteGroupMemberRequest extends BasePhoneroRequest<SuccessResponse> {

    private String groupId;
    private String memberId;

    public SmsDeleteGroupMemberRequest(String groupId, String memberId) {
        this.groupId = groupId;
        this.memberId = memberId;
    }

    @Override
    public Call<SuccessResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsDeleteGroupMember(groupId, memberId);
    }
}

/*
 * The group id is kept from construction and passed unchanged to the source. The answer reuses the
 * members-list shape of adding members by type, because SmsGetGroupMembersResponse extends that
 * response.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsGetGroupMembersResponse;

import retrofit2.Call;

/**
 * Fetches the members of one SMS group.
 */
public class SmsGetGroupMembersRequest extends BasePhoneroRequest<SmsGetGroupMembersResponse> {

    private String groupId;

    public SmsGetGroupMembersRequest(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Call<SmsGetGroupMembersResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsGetGroupMembers(groupId);
    }
}

/*
 * Builds the call that looks up recipients for an SMS group, answered as a list of SmsRecipient
 * under result. The constructor stores the group id and the search text, and loadDataFromNetwork
 * passes both unchanged to the source.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersSearchResponse;

import retrofit2.Call;

public class SmsAddGroupMembersSearchRequest extends BasePhoneroRequest<SmsAddGroupMembersSearchResponse> {

    private String groupId;
    private String search;

    public SmsAddGroupMembersSearchRequest(String groupId, String search) {
        this.groupId = groupId;
        this.search = search;
    }

    @Override
    public Call<SmsAddGroupMembersSearchResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        return source.smsAddGroupMembersSearch(groupId, search);
    }
}

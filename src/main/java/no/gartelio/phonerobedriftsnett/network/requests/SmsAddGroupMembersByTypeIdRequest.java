/*
 * Builds the call that adds members to an SMS group in bulk, selected by an int type and a type id
 * rather than by number.
 */
package no.gartelio.phonerobedriftsnett.network.requests;

import no.gartelio.phonerobedriftsnett.network.PhoneroSource;
import no.gartelio.phonerobedriftsnett.network.responses.SmsAddGroupMembersByTypeIdResponse;

import retrofit2.Call;

public class SmsAddGroupMembersByTypeIdRequest extends BasePhoneroRequest<SmsAddGroupMembersByTypeIdResponse> {

    private String groupId;
    private int type;
    private String typeId;

    public SmsAddGroupMembersByTypeIdRequest(String groupId, int type, String typeId) {
        this.groupId = groupId;
        this.type = type;
        this.typeId = typeId;
    }

    @Override
    public Call<SmsAddGroupMembersByTypeIdResponse> loadDataFromNetwork(PhoneroSource source) throws Exception {
        // All three values are passed unchanged, and the result is parsed into an
        // SmsAddGroupMembersByTypeIdResponse.
        return source.smsAddGroupMembersByTypeId(groupId, type, typeId);
    }
}

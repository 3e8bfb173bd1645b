/*
 * Gson answer listing group members under members. SmsGetGroupMembersResponse reuses this shape by
 * extending it.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsGroupMember;

public class SmsAddGroupMembersByTypeIdResponse extends SuccessResponse {

    private List<SmsGroupMember> members;

    public List<SmsGroupMember> getMembers() {
        return members;
    }
}

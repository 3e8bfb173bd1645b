package no.gartelio.phonerobedriftsnett.network.responses;

/**
 * A group's members, in members: the same answer as adding members by type.
 */
public class SmsGetGroupMembersResponse extends SmsAddGroupMembersByTypeIdResponse {
}

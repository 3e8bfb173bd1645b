/*
 * Gson answer whose matching recipients sit under result, not under recipients as in
 * SmsGetRecipientsResponse.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsRecipient;

public class SmsAddGroupMembersSearchResponse extends SuccessResponse {

    private List<SmsRecipient> result;

    public List<SmsRecipient> getResult() {
        return result;
    }
}

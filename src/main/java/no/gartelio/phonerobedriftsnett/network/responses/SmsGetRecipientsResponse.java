/*
 * Gson answer listing recipients under recipients. Both the search request and the by-type
 * recipient request share it.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsRecipient;

public class SmsGetRecipientsResponse extends SuccessResponse {

    private List<SmsRecipient> recipients;

    public List<SmsRecipient> getRecipients() {
        return recipients;
    }
}

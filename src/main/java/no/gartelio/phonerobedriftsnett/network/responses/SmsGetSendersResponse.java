/*
 * Gson answer listing senders as plain strings under senders.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

public class SmsGetSendersResponse extends SuccessResponse {

    private List<String> senders;

    public List<String> getSenders() {
        return senders;
    }
}

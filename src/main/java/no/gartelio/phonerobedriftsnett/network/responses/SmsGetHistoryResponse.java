/*
 * Gson answer listing Sms entries under history; the list is null when the key is absent.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.Sms;

public class SmsGetHistoryResponse extends SuccessResponse {

    private List<Sms> history;

    public List<Sms> getHistory() {
        return history;
    }
}

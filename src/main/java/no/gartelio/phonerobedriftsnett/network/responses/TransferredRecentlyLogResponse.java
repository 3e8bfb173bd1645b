/*
 * Adds a TransferEntry list to the error flag and message that the server's answer inherits.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.TransferEntry;

public class TransferredRecentlyLogResponse extends SuccessResponse {

    private List<TransferEntry> list;

    public List<TransferEntry> getList() {
        return list;
    }
}

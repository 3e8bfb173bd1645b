/*
 * Gson answer whose internal contacts sit under the plain key list, beside the inherited error
 * flag and message.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.InternalContact;

public class InternalContactListResponse extends SuccessResponse {

    private List<InternalContact> list;

    public List<InternalContact> getList() {
        return list;
    }
}

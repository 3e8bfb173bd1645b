/*
 * Gson answer listing SMS groups under the groups key; the list is null when the key is missing.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.SmsGroup;

public class SmsGetGroupsResponse extends SuccessResponse {

    private List<SmsGroup> groups;

    public List<SmsGroup> getGroups() {
        return groups;
    }
}

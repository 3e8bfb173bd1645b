/*
 * Gson answer with two separate lists, read from the global_contacts and private_contacts keys.
 * Either list stays null if its key is missing, so a caller that combines them must check both.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ExternalContact;

public class ExternalContactListResponse extends SuccessResponse {

    @SerializedName("global_contacts")
    private List<ExternalContact> globalContacts;
    @SerializedName("private_contacts")
    private List<ExternalContact> privateContacts;

    public List<ExternalContact> getGlobalContacts() {
        return globalContacts;
    }

    public List<ExternalContact> getPrivateContacts() {
        return privateContacts;
    }
}

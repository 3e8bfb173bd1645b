/*
 * Gson answer for a conference user search. The users come from the user_list key, and an absent
 * key leaves the list null.
 */
package no.gartelio.phonerobedriftsnett.network.responses;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import no.gartelio.phonerobedriftsnett.model.ConferenceUser;

public class ConferenceUserSearchResponse extends SuccessResponse {

    @SerializedName("user_list")
    private List<ConferenceUser> userList;

    public List<ConferenceUser> getUserList() {
        return userList;
    }
}

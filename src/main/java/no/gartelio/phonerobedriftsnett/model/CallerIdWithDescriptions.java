/*
 * Wraps the caller_ids array of described caller ids; it stays null if the key is absent.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallerIdWithDescriptions {

    @SerializedName("caller_ids") private List<CallerIdWithDescription> callerIds;

    public List<CallerIdWithDescription> getCallerIds() {
        return callerIds;
    }

}

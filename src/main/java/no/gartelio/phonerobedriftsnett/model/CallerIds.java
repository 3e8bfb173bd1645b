/*
 * Wraps the caller_ids array as plain strings; it stays null when that key is absent.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallerIds {

    @SerializedName("caller_ids")
    private List<String> callerIds;

    public List<String> getCallerIds() {
        return callerIds;
    }

}

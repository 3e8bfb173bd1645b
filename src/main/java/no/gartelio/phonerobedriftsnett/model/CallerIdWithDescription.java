/*
 * Holds a caller id, its description, and a list of integer number types, each read from the key
 * of the same name.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CallerIdWithDescription {

    @SerializedName("callerId")
    private String callerId;
    @SerializedName("description")
    private String description;
    @SerializedName("myNumberTypes")
    private List<Integer> myNumberTypes;

    public String getCallerId() {
        return callerId;
    }

    public String getDescription() {
        return description;
    }

    public List<Integer> getMyNumberTypes() { return myNumberTypes; }

}

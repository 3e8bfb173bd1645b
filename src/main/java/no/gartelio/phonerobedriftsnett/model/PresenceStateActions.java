/*
 * Wrapper that Gson fills from a JSON object whose "states" key maps string keys to
 * PresenceStateForAction entries.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class PresenceStateActions implements Serializable {

    @SerializedName("states")
    private Map<String, PresenceStateForAction> states;

    public Map<String, PresenceStateForAction> getStates() {
        return states;
    }
}

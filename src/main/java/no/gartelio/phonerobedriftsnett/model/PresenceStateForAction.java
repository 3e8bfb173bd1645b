/*
 * Gson maps state_name and state_action into this pair, so a state's name arrives with its nested
 * action. Neither value can be changed after parsing.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PresenceStateForAction implements Serializable {

    @SerializedName("state_name")
    private String stateName;
    @SerializedName("state_action")
    private PresenceStateAction stateAction;

    public String getStateName() {
        return stateName;
    }

    public PresenceStateAction getStateAction() {
        return stateAction;
    }
}

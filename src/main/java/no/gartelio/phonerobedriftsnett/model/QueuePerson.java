/*
 * One queue member read from JSON: person ID, first and last name, static presence, call status,
 * and a map of agents keyed by string.
 */
package no.gartelio.phonerobedriftsnett.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class QueuePerson implements Serializable {

    @SerializedName("person_id")
    private String personId;
    private String firstname;
    private String lastname;
    @SerializedName("static_presence")
    private String staticPresence;
    @SerializedName("call_status")
    private String callStatus;
    private Map<String, QueuePersonAgent> agents;

    public QueuePerson() {
    }

    public String getPersonId() {
        return personId;
    }

    public String getFirstname() {
        return firstname;
    }

    public String getLastname() {
        return lastname;
    }

    public String getStaticPresence() {
        return staticPresence;
    }

    /**
     * The call status arrives as a string and is parsed on every call, so null or non-numeric text
     * throws NumberFormatException.
     */
    public int getCallStatus() {
        return Integer.parseInt(callStatus);
    }

    public Map<String, QueuePersonAgent> getAgents() {
        return agents;
    }
}
